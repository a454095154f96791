package u2;

// Ranged URI: start (a), length (b) and reference (c).
public class RangedUri {
  public long a;
  public long b;
  public String c;
}
