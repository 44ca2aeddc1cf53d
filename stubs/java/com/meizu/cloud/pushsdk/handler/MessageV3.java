// Stand-in for the Meizu push SDK's MessageV3 (a parcelable push message).
package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;

public class MessageV3 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(1);

    private AdvanceSetting advanceSetting;
    private AdvanceSettingEx advanceSettingEx;

    public MessageV3() {
    }

    public MessageV3(Parcel in) {
        advanceSetting = in.readParcelable(AdvanceSetting.class.getClassLoader());
        advanceSettingEx = in.readParcelable(AdvanceSettingEx.class.getClassLoader());
    }

    public AdvanceSetting getAdvanceSetting() {
        return advanceSetting;
    }

    public void setAdvanceSetting(AdvanceSetting advanceSetting) {
        this.advanceSetting = advanceSetting;
    }

    public AdvanceSettingEx getAdvanceSettingEx() {
        return advanceSettingEx;
    }

    public void setAdvanceSettingEx(AdvanceSettingEx advanceSettingEx) {
        this.advanceSettingEx = advanceSettingEx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(advanceSetting, flags);
        dest.writeParcelable(advanceSettingEx, flags);
    }
}
