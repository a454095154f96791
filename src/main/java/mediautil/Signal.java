package mediautil;

/** A one-shot completion signal: open() when the work is done, block() to wait for it. */
public class Signal extends android.os.ConditionVariable {
}
