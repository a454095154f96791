/*
 * Mutable owner of a WakeLockHolder reference.
 */
package platform;

import power.WakeLockHolder;

public class WakeLockOwner {
    public WakeLockHolder lockHolder;
}
