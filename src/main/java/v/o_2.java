package v;

public final class o_2 {
  // Camera id as shown in logs.
  public static String b(String id) {
    return "CameraId(value=" + id + ")";
  }
}
