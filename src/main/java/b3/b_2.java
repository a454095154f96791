package b3;

// Preview channel API; q is its registrar (a b7.m1_2).
public class b_2 {
  public Object q;
}
