package u2;

// Base URL entry.
public class b_2 {
  public String a;
}
