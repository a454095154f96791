package b3;

// Preview channel API; its registrar is a b7.CameraRegistrar.
public class PreviewApi {
  public Object registrar;
}
