#!/bin/sh
# Expands the AARs that Maven copied to target/aars (their classes onto the class path), then has
# aapt compile the app's resources with theirs and write R for the app and for each library. The
# apk it writes is what Robolectric, the app's host here, loads: it also holds the tests' assets.
set -e
cd "$(dirname "$0")"
res=""; pkgs=""
for scope in compile test; do
  out=target/classes; [ $scope = test ] && out=target/test-classes
  for aar in target/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=target/aar/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d" "$out"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    if [ $scope = compile ]; then
      [ -d "$d/res" ] && res="$res -S $d/res"
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
  done
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -A src/test/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.torsaren.mods.minecraft\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" \
  > target/test-classes/com/android/tools/test_config.properties
