// Stand-in for the Meizu push SDK's obfuscated com.meizu.m.g parcelable: a state with a string list
// and a b_2.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ParcelCreator;

public class g_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(22);

    public int a;
    public boolean b;
    public ArrayList<String> c;
    public b_2 d;
    public String e;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeByte((byte) (b ? 1 : 0));
        dest.writeStringList(c);
        dest.writeParcelable(d, flags);
        dest.writeString(e);
    }
}
