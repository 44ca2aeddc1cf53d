// Stand-in for camera_android (not served here): an action run later on the camera thread.
package camera;

public class PendingAction {
    public final Runnable action;

    public PendingAction(Runnable action) {
        this.action = action;
    }

    public void perform() {
        action.run();
    }
}
