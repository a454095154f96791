package presence;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether camera ids are being collected, and the collecting job. */
public class CameraIdCollector {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public Object job;
}
