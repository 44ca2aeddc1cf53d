// Stand-in for the Meizu push SDK's NotifyType: which alerts a notification uses.
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class NotifyType implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(11);

    private boolean vibrate = true;
    private boolean lights = true;
    private boolean sound = true;

    public NotifyType() {
    }

    public NotifyType(Parcel in) {
        vibrate = in.readByte() != 0;
        lights = in.readByte() != 0;
        sound = in.readByte() != 0;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isLights() {
        return lights;
    }

    public void setLights(boolean lights) {
        this.lights = lights;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (lights ? 1 : 0));
        dest.writeByte((byte) (sound ? 1 : 0));
    }
}
