/*
 * Supplies a BindingSnapshot and an int index.
 */
package binding;

public interface BindingSource {
  BindingSnapshot snapshot();

  int index();
}
