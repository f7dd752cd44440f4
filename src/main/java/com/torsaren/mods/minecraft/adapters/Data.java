/*
 * A name and category pair, parcelled as two strings and read back in the order they were written.
 */
package com.torsaren.mods.minecraft.adapters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promoted app shown in a list: its name, and as category its store package id.
 */
public class Data implements Parcelable {
    private String name;
    private String category;

    public Data(String name, String category) {
        this.name = name;
        this.category = category;
    }

    protected Data(Parcel in) {
        // Reads name and then category, matching writeToParcel; changing the order on one side
        // only would swap the two fields.
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(category);
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
