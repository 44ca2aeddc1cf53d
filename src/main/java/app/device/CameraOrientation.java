/*
 * Sets up orientation tracking for one camera. It reads the sensor orientation and lens direction
 * from the camera characteristics, builds an OrientationHelper from them, and registers a
 * configuration-change receiver that keeps the helper's last rotation current. It adds nothing to
 * capture requests.
 */
package app.device;

import app.camera.CaptureFeature;
import app.core2.EventMessenger;
import app.location.core.PluginBridge;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

public final class CameraOrientation extends CaptureFeature {
   public final OrientationHelper orientationHelper;
   public int lastOrientation;
   public Integer sensorOrientation = 0;

   public CameraOrientation(PluginBridge bridge, Activity activity, EventMessenger messenger) {
      super(bridge);
      CameraCharacteristics characteristics = (CameraCharacteristics)bridge.target;

      Integer sensor;
      int lensFacing;
      boolean mirrored;
      sensor = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

      assert sensor != null;
      this.sensorOrientation = sensor;
      lensFacing = (Integer) characteristics.get(CameraCharacteristics.LENS_FACING);
      mirrored = false;
      // LENS_FACING value 0 is the front camera, whose image is treated as mirrored.
      if (lensFacing == 0) {
         mirrored = true;
      }

      this.orientationHelper = new OrientationHelper(
              activity, messenger, mirrored, sensorOrientation
      );
      // A helper that already has a receiver is not registered again.
      if (this.orientationHelper.receiver != null) {
         return;
      }
      // listen for configuration changes and report the current rotation once right away
      EventReceiver receiver = new EventReceiver(0, this.orientationHelper);
      this.orientationHelper.receiver = receiver;
      activity.registerReceiver(receiver, OrientationHelper.configChangeFilter);
      // Passing a null intent is allowed because the rotation handler never reads it.
      this.orientationHelper.receiver.onReceive(activity, null);
   }

   @Override
   public final void configureRequest(CaptureRequest.Builder builder) {}
}
