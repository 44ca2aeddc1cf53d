// Stand-in for the Meizu push SDK's obfuscated com.meizu.m.a parcelable: three counts.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class a_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(18);

    public int a;
    public int b;
    public int c;

    public a_2(int a) {
        this.a = a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b);
        dest.writeInt(c);
    }
}
