/*
 * A static mutable holder for one platform AudioManager, shared by every caller.
 */
package audio;

import android.media.AudioManager;

public class AudioHelper {
    public static AudioManager audioManager;
}
