package v;

public final class CameraIds {
  // Camera id as shown in logs.
  public static String toLogString(String id) {
    return "CameraId(value=" + id + ")";
  }
}
