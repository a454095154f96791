/*
 * An abstract base over the platform session StateCallback that adds no members of its own.
 */
package interop;

import android.hardware.camera2.CameraCaptureSession;

public abstract class SessionStateCallback extends CameraCaptureSession.StateCallback {
}
