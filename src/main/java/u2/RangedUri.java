package u2;

// Ranged URI: start, length and reference.
public class RangedUri {
  public long start;
  public long length;
  public String referenceUri;
}
