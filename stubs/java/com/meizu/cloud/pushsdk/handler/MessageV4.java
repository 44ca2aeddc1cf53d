// Stand-in for the Meizu push SDK's MessageV4, the newer parcelable push message (carried as a MessageV3).
package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class MessageV4 extends MessageV3 {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(2);

    public MessageV4() {
    }

    public MessageV4(Parcel in) {
        super(in);
    }
}
