/*
 * A callback that receives a camera id string for each device-state notification.
 */
package hardware;

public interface DeviceStateCallback {
  void onDeviceState(String cameraId);
}
