// Stand-in for the Meizu push SDK's obfuscated com.meizu.m.f parcelable: four strings and a flag.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class f_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(21);

    public String a;
    public String b;
    public boolean c;
    public String d;
    public String e;

    // The int only selects this constructor.
    public f_2(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeByte((byte) (c ? 1 : 0));
        dest.writeString(d);
        dest.writeString(e);
    }
}
