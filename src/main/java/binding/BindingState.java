/*
 * Pairs a BoundView fixed at construction with a mutable string key.
 */
package binding;

public class BindingState {
  public final BoundView view;
  public String key;

  public BindingState(BoundView view) {
    this.view = view;
  }
}
