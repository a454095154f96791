/*
 * PeriodKey built from a period id and child index, adding no state.
 */
package source;

import media.PeriodKey;

public class MediaPeriodKey extends PeriodKey {
    public MediaPeriodKey(Object id, int childIndex) {
        super(id, childIndex);
    }
}
