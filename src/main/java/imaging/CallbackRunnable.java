/*
 * The callback fields are read when run executes, not at construction, on whatever thread runs it.
 */
package imaging;

import android.graphics.Bitmap;

import app.runner.CaptureProcessor;

import camera.ImageProxy;

/** Hands a capture result to the processor's callbacks: kind 0 a postview bitmap, else an image. */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final CaptureProcessor target;
    public final Object data;

    public CallbackRunnable(int kind, CaptureProcessor target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // A postview bitmap with no callback is simply dropped.
            if (target.postviewCallback != null) {
                target.postviewCallback.accept((Bitmap) data);
            }
        } else if (target.imageCallback != null) {
            target.imageCallback.accept((ImageProxy) data);
        } else {
            ((ImageProxy) data).close();
        }
    }
}
