// Stand-in for the Meizu push SDK's AdvanceSettingEx of a notification message.
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class AdvanceSettingEx implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(6);

    private String soundTitle;

    public AdvanceSettingEx() {
    }

    public AdvanceSettingEx(Parcel in) {
        soundTitle = in.readString();
    }

    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(soundTitle);
    }
}
