/*
 * Logs the outcome of releasing an audio source and identifies the source by its hash code in
 * hexadecimal. A failure is logged only at debug level, and its Throwable is not part of the
 * message.
 */
package recorder;

import async.FutureListener;

import camera.util.CameraUtils;

public final class ReleaseCallback implements FutureListener {
    public final AudioSource source;

    public ReleaseCallback(AudioSource source) {
        this.source = source;
    }

    @Override
    public void onFailure(Throwable error) {
        CameraUtils.debug("Recorder",
                String.format("An error occurred while attempting to release audio source: 0x%x",
                Integer.valueOf(source.hashCode())));
    }

    @Override
    public void onSuccess(Object result) {
        CameraUtils.debug("Recorder", String.format("Released audio source successfully: 0x%x", Integer.valueOf(source.hashCode())));
    }
}
