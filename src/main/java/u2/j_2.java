package u2;

// Ranged URI: start (a), length (b) and reference (c).
public class j_2 {
  public long a;
  public long b;
  public String c;
}
