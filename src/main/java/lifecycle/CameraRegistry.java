package lifecycle;

import common.ScopeHandle;
import java.util.concurrent.atomic.AtomicReference;

/** Camera registry whose owner's scope is disposed once on release. */
public class CameraRegistry {
    public static class Owner {
        public final AtomicReference<ScopeHandle> scopeRef = new AtomicReference<>();
    }

    public final Object lock = new Object();
    public boolean released;
    public final Owner owner = new Owner();
}
