/*
 * Static helpers that build a task description or a camera session configuration and set a
 * decoder's allocator, each passing its arguments straight to the platform constructor or setter.
 */
package app.support;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import interop.SessionStateCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class ApiCompat {

    public static ActivityManager.TaskDescription createTaskDescription(
            String label, int color) {
        // Passes 0 as the icon resource id, so no icon resource is set.
        return new ActivityManager.TaskDescription(label, 0, color);
    }

    public static SessionConfiguration createSessionConfiguration(int sessionType,
            ArrayList<OutputConfiguration> outputConfigurations, Executor executor,
            SessionStateCallback stateCallback) {
        return new SessionConfiguration(sessionType,
                outputConfigurations, executor, stateCallback);
    }

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        // The software allocator keeps decoded pixels in ordinary memory, so they can be read or
        // changed.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
