// Stand-in for the Meizu push SDK's obfuscated com.meizu.m.h parcelable: a b_2 with a string and an int.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class h_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(23);

    public b_2 a;
    public String b;
    public int c;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(a, flags);
        dest.writeString(b);
        dest.writeInt(c);
    }
}
