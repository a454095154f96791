/*
 * Owns one Table that maps int keys to BindingSnapshots in a platform SparseArray.
 */
package binding;

import android.util.SparseArray;

public class ViewRegistry {
  public final Table table = new Table();

  public static class Table {
    public final SparseArray<BindingSnapshot> entries = new SparseArray<>();
  }
}
