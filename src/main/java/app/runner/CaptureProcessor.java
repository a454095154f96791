package app.runner;

import android.graphics.Bitmap;

import camera.ImageProxy;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

import tasks.UploadTask;

/** The callbacks of one take-picture request and the executor they run on. */
public class CaptureProcessor {
    public Executor executor;
    /** Gets the saved file (upload) and capture failures. */
    public UploadTask callback;
    public Consumer<Bitmap> postviewCallback;
    /** In-memory results; with none set, the image is closed. */
    public Consumer<ImageProxy> imageCallback;
}
