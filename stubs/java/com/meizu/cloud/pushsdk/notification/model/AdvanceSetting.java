// Stand-in for the Meizu push SDK's AdvanceSetting of a notification message.
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class AdvanceSetting implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(5);

    private NotifyType notifyType = new NotifyType();

    public AdvanceSetting() {
    }

    public AdvanceSetting(Parcel in) {
        notifyType = in.readParcelable(NotifyType.class.getClassLoader());
    }

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(NotifyType notifyType) {
        this.notifyType = notifyType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(notifyType, flags);
    }
}
