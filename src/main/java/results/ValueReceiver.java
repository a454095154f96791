/*
 * Receives either a resolved Outcome or the Throwable it failed with.
 */
package results;

import outcome.Outcome;

public interface ValueReceiver {
    void onValue(Outcome value);

    void onFailure(Throwable error);
}
