// Stand-in for the Meizu push SDK's NotifyType: which alerts a notification uses.
package com.meizu.cloud.pushsdk.notification.model;

public class NotifyType {
    private boolean vibrate = true;
    private boolean lights = true;
    private boolean sound = true;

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
}
