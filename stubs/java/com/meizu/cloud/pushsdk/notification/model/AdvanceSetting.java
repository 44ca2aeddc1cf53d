// Stand-in for the Meizu push SDK's AdvanceSetting of a notification message.
package com.meizu.cloud.pushsdk.notification.model;

public class AdvanceSetting {
    private NotifyType notifyType = new NotifyType();

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(NotifyType notifyType) {
        this.notifyType = notifyType;
    }
}
