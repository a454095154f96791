/*
 * HashMap of CaptureKey entries plus a separate lock object; HashMap itself is unsynchronized.
 */
package registry;

import capture.CaptureKey;

import java.util.HashMap;

public class CaptureRegistry {
    public final Object lock = new Object();
    public final HashMap<CaptureKey, Object> entries = new HashMap<>();
}
