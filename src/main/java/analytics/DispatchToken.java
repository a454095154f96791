package analytics;

import media.PeriodKey;

/** Says which media period an analytics event belongs to (null: none). */
public class DispatchToken {
    public final PeriodKey period;

    public DispatchToken(PeriodKey period) {
        this.period = period;
    }
}
