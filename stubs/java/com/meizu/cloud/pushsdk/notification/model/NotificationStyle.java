// Stand-in for the Meizu push SDK's NotificationStyle (style of a notification message). Its settings are not read here, so none are
// carried.
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class NotificationStyle implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(10);

    public NotificationStyle() {
    }

    public NotificationStyle(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
