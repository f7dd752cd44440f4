/*
 * Carries one addon's display and link data between screens as a Parcelable. writeToParcel writes
 * the eight constructor fields in parameter order and then mAddonOtherIcon. The Parcel constructor
 * reads them back in that same order, so both sides must change together. mAddonOtherIcon is
 * outside the main constructor: it is set only through its setter or the parcel, and 0 means there
 * is no second icon.
 */
package com.torsaren.mods.minecraft.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One entry of addonlist.json, or one guide card (its text in the name, its image as icon).
 */
public class AddonModel implements Parcelable {
    private String mAddonName;
    private String mAddonType;
    /**
     * Drawable resource id.
     */
    private int mAddonIcon;
    private int mAddonOtherIcon;
    private String mUrlBp;
    /**
     * Paired by index with mRpNames: the i-th URL belongs to the i-th Resources entry.
     */
    private ArrayList<String> mUrlRp;
    private String mInfoFile;
    private ArrayList<Resources> mRpNames;
    private String mExtraGuide;

    public AddonModel(String name, String type, int icon, String url_bp, ArrayList<String> url_rp,
                      String info_file, ArrayList<Resources> rp_names, String extra_guide) {
        mAddonName = name;
        mAddonType = type;
        mAddonIcon = icon;
        mUrlBp = url_bp;
        mUrlRp = url_rp;
        mInfoFile = info_file;
        mRpNames = rp_names;
        mExtraGuide = extra_guide;
    }

    protected AddonModel(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in parameter order, matching
        // the first eight writes.
        this(in.readString(), in.readString(), in.readInt(), in.readString(),
                in.createStringArrayList(), in.readString(),
                (ArrayList<Resources>) in.readSerializable(), in.readString());
        mAddonOtherIcon = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAddonName);
        dest.writeString(mAddonType);
        dest.writeInt(mAddonIcon);
        dest.writeString(mUrlBp);
        dest.writeStringList(mUrlRp);
        dest.writeString(mInfoFile);
        // The Resources list goes in as a Serializable, so Resources must stay Serializable for
        // this to work.
        dest.writeSerializable(mRpNames);
        dest.writeString(mExtraGuide);
        dest.writeInt(mAddonOtherIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddonModel> CREATOR = new Creator<AddonModel>() {
        @Override
        public AddonModel createFromParcel(Parcel in) {
            return new AddonModel(in);
        }

        @Override
        public AddonModel[] newArray(int size) {
            return new AddonModel[size];
        }
    };

    public String getmAddonName() {
        return mAddonName;
    }

    public String getmAddonType() {
        return mAddonType;
    }

    public int getmAddonIcon() {
        return mAddonIcon;
    }

    public int getmAddonOtherIcon() {
        return mAddonOtherIcon;
    }

    public void setmAddonOtherIcon(int mAddonOtherIcon) {
        this.mAddonOtherIcon = mAddonOtherIcon;
    }

    public String getmUrlBp() {
        return mUrlBp;
    }

    public ArrayList<String> getmUrlRp() {
        return mUrlRp;
    }

    public String getmInfoFile() {
        return mInfoFile;
    }

    public ArrayList<Resources> getmRpNames() {
        return mRpNames;
    }

    public String getmExtraGuide() {
        return mExtraGuide;
    }
}
