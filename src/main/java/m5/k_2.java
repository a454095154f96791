package m5;

// Window metrics calculator; a is its instance.
public final class k_2 {
  public static final k_2 a = new k_2();
}
