package k7;

import android.view.View;

// View predicate.
public interface c {
  boolean d(View view);
}
