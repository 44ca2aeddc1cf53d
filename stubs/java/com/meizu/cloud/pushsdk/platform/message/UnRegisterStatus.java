// Stand-in for the Meizu push SDK's UnRegisterStatus.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
    private boolean isUnRegisterSuccess;

    public boolean isUnRegisterSuccess() {
        return isUnRegisterSuccess;
    }

    public void setIsUnRegisterSuccess(boolean success) {
        this.isUnRegisterSuccess = success;
    }
}
