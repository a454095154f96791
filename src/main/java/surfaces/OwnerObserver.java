package surfaces;

import androidx.lifecycle.z_2;

public interface OwnerObserver extends z_2 {
}
