// Stand-in for the Meizu push SDK's obfuscated com.meizu.m.b parcelable: a name with its counts
// (a_2) and details (f_2).
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class b_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(19);

    public String a;
    public a_2 b;
    public f_2 c;

    // The int only selects this constructor.
    public b_2(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeParcelable(b, flags);
        dest.writeParcelable(c, flags);
    }
}
