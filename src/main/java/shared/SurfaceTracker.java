package shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/** Surface-update listeners: the owner's registered ones and this tracker's pending ones. */
public class SurfaceTracker {
  public final SurfaceTracker owner;
  public final ArrayList<Object> listeners = new ArrayList<>();
  public final Collection<Object> pendingListeners = new LinkedHashSet<>();

  public SurfaceTracker(SurfaceTracker owner) {
    this.owner = owner == null ? this : owner;
  }
}
