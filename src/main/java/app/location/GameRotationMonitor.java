package app.location;

import app.push.WorkHandler;

import java.util.ArrayList;

/**
 * Registration state of the game rotation vector sensor (SensorToggleTask): the listener, the
 * sensor thread's handler, the 2 s auto-stop and the samples of the current registration.
 */
public class GameRotationMonitor {
    public boolean registered;
    public SensorHandler listener;
    public volatile WorkHandler handler;
    public Runnable timeout;
    public ArrayList samples = new ArrayList();
    public volatile boolean active = true;
}
