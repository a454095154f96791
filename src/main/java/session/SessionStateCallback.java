/*
 * Callback told about a camera session by its camera id alone.
 */
package session;

public interface SessionStateCallback {
  void onSessionState(String cameraId);
}
