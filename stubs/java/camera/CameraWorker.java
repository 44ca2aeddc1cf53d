// Stand-in for camera_android (not served here): the camera's background thread.
package camera;

public class CameraWorker {
    public final Thread thread;

    public CameraWorker(String name) {
        this.thread = new Thread(name);
    }
}
