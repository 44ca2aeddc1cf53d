// Stand-in for the Meizu push SDK's obfuscated com.meizu.m.c parcelable: a MessageV3 with a string
// and two ints.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import com.meizu.cloud.pushsdk.handler.MessageV3;

public class c_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(20);

    public MessageV3 a;
    public String b;
    public int c;
    public int d;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(a, flags);
        dest.writeString(b);
        dest.writeInt(c);
        dest.writeInt(d);
    }
}
