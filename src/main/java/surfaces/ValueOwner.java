package surfaces;

import androidx.lifecycle.y_2;

public interface ValueOwner {
    y_2 getObservable();
}
