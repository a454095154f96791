/*
 * A single-method test that decides whether a given View matches.
 */
package k7;

import android.view.View;

// View predicate.
public interface ViewPredicate {
  boolean test(View view);
}
