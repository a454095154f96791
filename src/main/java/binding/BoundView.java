package binding;

/** A view bound to the snapshots in its registry; refresh rebinds it when dirty. */
public class BoundView {
  public final ViewRegistry registry = new ViewRegistry();
  public boolean dirty;
  public int version;

  public void refresh() {
    if (!dirty) return;
    dirty = false;
    version++;
  }
}
