package b3;

// Preview channel API; q is its registrar (a b7.CameraRegistrar).
public class PreviewApi {
  public Object q;
}
