/*
 * Owns one Holder made at construction, whose value field anyone can change.
 */
package binding;

public class BindingTask {
  public final Holder holder = new Holder();

  public static class Holder {
    public Object value;
  }
}
