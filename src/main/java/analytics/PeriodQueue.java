package analytics;

public class PeriodQueue {
    /** The PeriodKey of the period playing now, or null. */
    public Object current;
}
