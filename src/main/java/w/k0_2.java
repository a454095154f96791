package w;

import android.hardware.camera2.CameraCharacteristics;

// Characteristics of camera p, read from the platform object.
public class k0_2 implements v.r_2 {
  public final String p;
  public final CameraCharacteristics characteristics;

  public k0_2(String p, CameraCharacteristics characteristics) {
    this.p = p;
    this.characteristics = characteristics;
  }

  public Object c(CameraCharacteristics.Key key) {
    return characteristics.get(key);
  }
}
