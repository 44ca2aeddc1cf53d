// Stand-in for the Meizu push SDK's obfuscated com.meizu.c0.a parcelable: a status code and message.
package com.meizu.c0;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class a_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(0);

    public int a;
    public String b;

    public a_2(int code) {
        this.a = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeString(b);
    }
}
