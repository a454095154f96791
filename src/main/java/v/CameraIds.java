package v;

public final class CameraIds {
  // Camera id as shown in logs.
  public static String b(String id) {
    return "CameraId(value=" + id + ")";
  }
}
