/*
 * A class that holds only constants. DEFAULT is built from a set containing only
 * DynamicRangeProfiles.STANDARD, and Set.of makes that set unmodifiable.
 */
package rangeprofile;

import android.hardware.camera2.params.DynamicRangeProfiles;
import dynamicrange.DynamicRangeCompat;
import java.util.Set;

public final class DynamicRanges {
    /** Standard dynamic range only. */
    public static final DynamicRangeCompat DEFAULT =
            new DynamicRangeCompat(1, Set.of(DynamicRangeProfiles.STANDARD));
}
