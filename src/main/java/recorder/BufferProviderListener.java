/*
 * Observes an input buffer provider for one audio source and acts only while that provider is
 * still the source's current one. A state change is stored on the source and triggers
 * updateSendingAudio only when it differs from the stored state. Errors go to the source's
 * registered callback on its callback executor. A listener left over from a replaced provider
 * therefore ignores every event without being removed.
 */
package recorder;

import app.task.DispatchRunnable;

import buffers.ProviderState;

import camera.util.CameraUtils;

import encoder.InputBufferProvider;

import shared.StateObserver;

import java.util.Objects;
import java.util.concurrent.Executor;

import tasks.MultiCallback;

public final class BufferProviderListener implements StateObserver {
    public final InputBufferProvider provider;
    public final AudioSource source;

    public BufferProviderListener(AudioSource source, InputBufferProvider provider) {
        this.source = source;
        this.provider = provider;
    }

    @Override
    public final void onNewData(Object state) {
        // The state arrives as Object and is cast; a null state throws NullPointerException here.
        ProviderState newState = (ProviderState) state;
        Objects.requireNonNull(newState);
        AudioSource audioSource = source;
        // Only the provider currently attached to the source is followed.
        if (audioSource.bufferProvider == provider) {
            CameraUtils.debug("AudioSource", "Receive BufferProvider state change: " + audioSource.bufferProviderState + " to " + newState);
            // A repeated identical state is logged but does not trigger another update of the
            // sending decision.
            if (audioSource.bufferProviderState != newState) {
                audioSource.bufferProviderState = newState;
                audioSource.updateSendingAudio();
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        AudioSource audioSource = source;
        if (audioSource.bufferProvider == provider) {
            Executor executor = audioSource.callbackExecutor;
            MultiCallback callback = audioSource.callback;
            // The error is dropped when no executor or callback has been registered on the source;
            // otherwise it is delivered asynchronously on the callback executor.
            if (executor != null && callback != null) {
                executor.execute(new DispatchRunnable(11, callback, error));
            }
        }
    }
}
