package com.torsaren.mods.minecraft.myUtils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class Utils {
    /**
     * Reads a whole asset as UTF-8 text; null when it cannot be read.
     */
    public static String loadJSONFromAssets(String path, Context context) {
        try {
            InputStream is = context.getAssets().open(path);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
