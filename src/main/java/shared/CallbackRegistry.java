package shared;

import hardware.DeviceStateCallback;
import session.SessionStateCallback;

/** Tells device and session callbacks about a camera, by its id. */
public class CallbackRegistry {
  public void notifyDevice(String cameraId, DeviceStateCallback callback) {
    callback.onDeviceState(cameraId);
  }

  public void notifySession(String cameraId, SessionStateCallback callback) {
    callback.onSessionState(cameraId);
  }
}
