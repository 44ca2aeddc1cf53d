// Stand-in for the Meizu push SDK's AdvanceSettingEx of a notification message.
package com.meizu.cloud.pushsdk.notification.model;

public class AdvanceSettingEx {
    private String soundTitle;

    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }
}
