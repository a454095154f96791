/*
 * Packs many unrelated deferred actions into one Runnable. Each constructor stores up to three
 * arguments in first, second and third plus a kind code, and run() switches on that code, casts
 * the slots back and performs one step. The steps include attaching audio callbacks, stopping and
 * restarting a media encoder, configuring a fresh video encoder session for a surface request,
 * releasing an audio track and relaying web view callbacks over a message channel. What each slot
 * holds depends entirely on kind, so a constructor and its case must agree on slot order; a
 * mismatch shows up as a ClassCastException when the task runs.
 */
package recorder;

import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.lifecycle.Observer;

import analytics.PlaybackAnalytics;

import app.task.DispatchRunnable;

import async.FailedFuture;
import async.FutureOps;

import binding.BindingSnapshot;
import binding.BindingSource;
import binding.BindingState;
import binding.BindingTask;
import binding.BoundView;
import binding.ViewRegistry;

import bridge.EncoderSessionResolver;
import bridge.InstanceManager;
import bridge.MessageChannel;
import bridge.ResultCallback;

import buffers.ProviderState;

import callbacks.SessionListener;

import camera.util.CameraUtils;

import checks.Checks;

import collections.Lists;

import compat.AudioRecordCalls;

import config.DefaultConfigSupplier;
import config.EncoderChoice;
import config.EncoderResolver;

import core.DynamicRangeInfo;
import core.EnumOrdinals;
import core.SurfaceRequestData;
import core.ThreadChecks;

import descriptor.CameraDescriptor;

import effects.DualSurfaceProcessor;

import encoder.CodecCallback;
import encoder.ColorSpaceSetting;
import encoder.EncodeError;
import encoder.EncoderListener;
import encoder.EncoderTask;
import encoder.InputBufferProvider;
import encoder.MediaEncoder;
import encoder.SurfaceEncoderInput;
import encoder.VideoConfig;
import encoder.VideoConfigBuilder;

import encoders.EncoderFactory;

import errors.Errors;

import executors.OrderedExecutor;

import futures.CompleterFuture;
import futures.FutureCompleter;
import futures.SettableResult;

import hardware.DeviceStateCallback;
import hardware.FutureTag;

import ids.CameraIds;

import immutable.ArraySeq;
import immutable.ImmutableSeq;
import immutable.SeqBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import lang.Equality;

import mediautil.Signal;

import messaging.ChannelCodec;
import messaging.ChannelMessenger;

import names.StateNames;

import pending.PendingFuture;

import playback.PlayerContract;

import player.PlayerImpl;
import player.PlayerQueue;

import processing.GlSurfaceProcessor;
import processing.OutputSurfaceInfo;
import processing.SignalTask;

import quirks.QuirkLookup;

import session.SessionStateCallback;

import shared.CallbackRegistry;
import shared.CameraEntry;
import shared.ClockBase;
import shared.ProfileSpec;
import shared.ResultRelay;
import shared.StateObserver;
import shared.SurfaceTracker;
import shared.SurfaceTrackerImpl;

import sink.AudioSinkImpl;

import source.MediaPeriodKey;

import supply.ValueSupplier;

import tasks.MultiCallback;

import tracking.ConfigSupplier;
import tracking.PeriodQueueTracker;

import video.EncoderSession;
import video.RecordingSpec;
import video.SurfaceRequestHandler;
import video.SurfaceUpdateListener;
import video.VideoRecorder;
import video.VideoSpecData;

import webview.ApiError;
import webview.ReplyHandler;
import webview.WebViewClientApi;
import webview.WebViewClientProxy;

public final class DispatchTask implements Runnable {
  // Selects which task run() performs.
  public final int kind;
  /**
   * Argument slots whose types depend on kind; the matching case of run() casts them back in a
   * fixed order.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * Queues renderer initialisation for a dual-surface processor as kind 18, which run() handles as
   * case 0x12.
   */
  public DispatchTask(DualSurfaceProcessor processor, DynamicRangeInfo dynamicRange, FutureCompleter completer) {
    kind = 18;
    first = processor;
    second = dynamicRange;
    third = completer;

  }

  /**
   * General form: callers must place the slots in exactly the order the chosen case reads them.
   */
  public DispatchTask(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;

  }

  /**
   * Kind 3 later hands the listener an EncodeError built from message and cause.
   */
  public DispatchTask(EncoderListener listener, int code, String message, Throwable cause) {
    this.kind = 0x03;
    first = listener;
    second = message;
    third = cause;

  }

  /**
   * Same as the dual-surface form but for a GlSurfaceProcessor, as kind 14, which run() handles as
   * case 0x0E.
   */
  public DispatchTask(GlSurfaceProcessor processor, DynamicRangeInfo dynamicRange, FutureCompleter completer) {
    kind = 14;
    first = processor;
    second = dynamicRange;
    third = completer;

  }

  /**
   * Kind 5 stores the executor in second and the observer in third, the order case 0x05 reads them
   * back.
   */
  public DispatchTask(InputBufferProvider provider, StateObserver observer, Executor executor) {
    kind = 5;
    first = provider;
    third = observer;
    second = executor;
  }

  /**
   * Used for kinds 0x0C and 0x0D: camera goes in second and callback in third, and the ids are
   * derived again from camera when the task runs.
   */
  public DispatchTask(CallbackRegistry registry, CameraIds ids, CameraDescriptor camera, Object callback, int kind) {
    this.kind = kind;
    first = registry;
    second = camera;
    third = callback;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0x01: {
        AudioStreamWrapper wrapper = (AudioStreamWrapper) first;
        ReleaseCallback callback = (ReleaseCallback) second;
        OrderedExecutor executor = (OrderedExecutor) third;
        AudioStream stream = wrapper.stream;
        // Callbacks can only be swapped before the stream starts; checkState fails with this
        // message otherwise, and a released stream is rejected by the next check.
        Checks.checkState("AudioStream can not be started when setCallback.", !stream.started.get());
        stream.checkNotReleased();
        stream.callback = callback;
        stream.callbackExecutor = executor;

        // Recording callbacks need API 29. Any existing callback object is unregistered and then
        // registered again with the new executor, and it is created only on first use, so this
        // path keeps one registration per stream.
        if (Build.VERSION.SDK_INT >= 29) {
          AudioStreamCallback recordingCallback = stream.recordingCallback;
          if (recordingCallback != null) {
            AudioRecordCalls.unregisterRecordingCallback(stream.audioRecord, recordingCallback);
          }

          if (stream.recordingCallback == null) {
            stream.recordingCallback = new AudioStreamCallback(stream);
          }

          AudioRecordCalls.registerRecordingCallback(stream.audioRecord, executor, stream.recordingCallback);
        }

        return;
      }
      case 0x00: {

        AudioSource audioSource = (AudioSource) first;
        Executor executor = (Executor) second;
        MultiCallback callback = (MultiCallback) third;
        int state = EnumOrdinals.ordinal(audioSource.state);

        // Ordinal 0 accepts the executor and callback, ordinals 1 and 2 fail with the message
        // below, and any other ordinal leaves the source unchanged.
        if (state != 0) {
          if (state == 1 || state == 2) {
            Errors.illegalState("The audio recording callback must be registered before the audio source is started.");
          }
        } else {
          audioSource.callbackExecutor = executor;
          audioSource.callback = callback;
        }
        return;
      }
      case 0x02: {
        BindingTask task = (BindingTask) first;
        String key = (String) second;
        BindingSource bindingSource = (BindingSource) third;
        BindingState bindingState = (BindingState) task.holder.value;
        BoundView view = bindingState.view;
        bindingState.key = key;
        // A null snapshot only skips the table update and the dirty flag; the view is refreshed in
        // both cases.
        BindingSnapshot snapshot = bindingSource.snapshot();
        if (snapshot != null) {
          ViewRegistry registry = view.registry;
          int index = bindingSource.index();
          registry.table.entries.put(index, snapshot);
          view.dirty = true;
        }
        view.refresh();
        return;
      }
      case 0x03: {
        EncoderListener listener = (EncoderListener) first;
        String message = (String) second;
        Throwable cause = (Throwable) third;
        listener.onEncodeError(new EncodeError(message, cause));
        return;
      }
      case 0x05: {
        InputBufferProvider provider = (InputBufferProvider) first;
        StateObserver observer = (StateObserver) third;
        Executor executor = (Executor) second;
        Map observers = provider.observers;
        // These getClass() calls act as null checks: a null observer or executor throws
        // NullPointerException before the map is touched.
        observer.getClass();
        executor.getClass();

        // By Map.put semantics, registering the same observer again replaces its executor.
        observers.put(observer, executor);
        ProviderState providerState = provider.state;
        // The new observer receives the provider's current state at once, on its own executor, so
        // it does not wait for the next change.
        executor.execute(new DispatchRunnable(20, observer, providerState));
        return;
      }
      case 0x0B: {
        PlayerQueue queue = (PlayerQueue) first;
        SeqBuilder builder = (SeqBuilder) second;
        MediaPeriodKey readingPeriod = (MediaPeriodKey) third;

        PlaybackAnalytics analytics = queue.analytics;

        ArraySeq periods = builder.build();
        PeriodQueueTracker tracker = analytics.queueTracker;
        PlayerContract player = analytics.player;
        player.getClass();
        tracker.getClass();

        // The built periods replace the tracker's queue as an immutable copy.
        tracker.mediaPeriodQueue = ImmutableSeq.copyOf(periods);

        // With an empty queue the playing and reading periods keep their previous values;
        // otherwise the head becomes the playing period, and the given reading period must be
        // non-null.
        if (!periods.isEmpty()) {
          tracker.playingPeriod = (MediaPeriodKey) periods.get(0);
          readingPeriod.getClass();
          tracker.readingPeriod = readingPeriod;
        }

        // The current period is computed only when none is known yet, from the player, the new
        // queue, the playing period and the tracker's period.
        if ((MediaPeriodKey) tracker.current == null) {
          tracker.current = PeriodQueueTracker.findCurrentPeriod(player, tracker.mediaPeriodQueue,
              tracker.playingPeriod, tracker.period);
        }

        tracker.updateTimelines(((PlayerImpl) player).currentTimeline());
        return;
      }
      case 0x12: {
        DualSurfaceProcessor processor = (DualSurfaceProcessor) first;
        DynamicRangeInfo dynamicRange = (DynamicRangeInfo) second;
        FutureCompleter completer = (FutureCompleter) third;

        // Success completes the future with null; a RuntimeException from init completes it
        // exceptionally.
        try {
          processor.renderer.init(dynamicRange);
          completer.set(null);
        } catch (RuntimeException e) {
          completer.setException(e);
        }
        return;
      }
      case 0x13: {
        DualSurfaceProcessor processor = (DualSurfaceProcessor) first;
        Runnable whenReleased = (Runnable) second;
        Runnable otherwise = (Runnable) third;

        // Exactly one of the two runnables runs, chosen by the processor's released flag at this
        // moment.
        if (processor.released) {
          whenReleased.run();
        } else {
          otherwise.run();
        }

        return;
      }
      case 0x0E: {
        GlSurfaceProcessor processor = (GlSurfaceProcessor) first;
        DynamicRangeInfo dynamicRange = (DynamicRangeInfo) second;
        FutureCompleter completer = (FutureCompleter) third;

        try {
          processor.renderer.init(dynamicRange);
          completer.set(null);
        } catch (RuntimeException e) {
          completer.setException(e);
        }

        return;
      }
      case 0x0F: {
        GlSurfaceProcessor processor = (GlSurfaceProcessor) first;
        Runnable whenReleased = (Runnable) second;
        Runnable otherwise = (Runnable) third;

        if (processor.released) {
          whenReleased.run();
        } else {
          otherwise.run();
        }

        return;
      }
      case 0x08: {
        ArrayList cameras = (ArrayList) first;
        Observer observer = (Observer) second;
        String cameraId = (String) third;

        // This is a linear search for the first entry whose id equals cameraId. With an empty list
        // or no match, match ends as null and nothing is observed. For example, with ids "0" and
        // "1" and cameraId "1", the loop stops with index 2 and match on the second entry.
        try {
          int size = cameras.size();
          int index = 0;
          Object match;
          do {
            if (index >= size) {
              match = null;
              break;
            }

            match = cameras.get(index);
            index++;
          } while (!Equality.areEqual(((CameraEntry) match).getId(), cameraId));
          CameraEntry entry = (CameraEntry) match;
          if (entry != null) {
            androidx.lifecycle.LiveData stateData = entry.getStateData();

            if (stateData != null) {
              stateData.observeForever(observer);
              return;
            }
          }
          return;
        } catch (IllegalArgumentException e) {
        }

        // An IllegalArgumentException raised during the search or the registration is swallowed,
        // and the task simply ends.
        return;
      }
      case 0x14: {
        SurfaceRequestHandler handler = (SurfaceRequestHandler) first;
        SurfaceRequestData request = (SurfaceRequestData) second;
        ClockBase timebase = (ClockBase) third;

        ignore: {
          // A surface request that has already been serviced skips configuration and falls through
          // to the warning at the end.
          if (!request.surfaceCompletion.future.isDone()) {
            EncoderSession current = handler.recorder.encoderSession;
            // Ordinals 0, 2 and 4 always lead to a new session. Ordinals 1 and 3 are ignored only
            // when the current session already holds this same request and no persistent recording
            // exists. Any other ordinal throws.
            int state = EnumOrdinals.ordinal(current.state);

            configure: {
              if (state != 0) {
                if (state != 1) {
                  if (state == 2) {
                    break configure;
                  }

                  if (state != 3) {
                    if (state != 4) {
                      String message = "State " + StateNames.nameOf(current.state) + " is not handled";
                      throw new IllegalStateException(message);
                    }
                    break configure;
                  }
                }

                // The request is already served unless a persistent recording needs a new session.
                if (current.surfaceRequest == request && !handler.recorder.hasPersistentRecording()) {
                  break ignore;
                }
              }
            }

            // A fresh session is built from the recorder's encoder factory and its two executors,
            // and it becomes the recorder's session further down whether configuration succeeds or
            // fails.
            VideoRecorder recorder = handler.recorder;
            EncoderFactory encoderFactory = recorder.encoderFactory;
            OrderedExecutor sequentialExecutor = recorder.sequentialExecutor;
            Executor executor = recorder.executor;
            EncoderSession session = new EncoderSession(encoderFactory, sequentialExecutor, executor);

            RecordingSpec spec = (RecordingSpec) VideoRecorder.resolveSpec(handler.recorder.mediaSpec);
            DynamicRangeInfo dynamicRange = request.dynamicRange;
            // The encoder choice depends on the recorder's video capabilities, the request's
            // dynamic range and the resolved recording spec.
            EncoderChoice choice = EncoderResolver.resolve(handler.recorder.videoCapabilities, dynamicRange, spec);
            VideoSpecData videoSpec = spec.videoSpec;
            Size resolution = request.resolution;
            Range frameRate = request.frameRate;
            // These getClass() calls are null checks: a missing timebase, video spec, resolution
            // or frame rate throws NullPointerException here.
            timebase.getClass();
            videoSpec.getClass();
            resolution.getClass();
            frameRate.getClass();
            ProfileSpec profile = choice.profile;
            ValueSupplier configSupplier;
            // When the choice carries a profile, a ConfigSupplier is filled field by field, and
            // the profile and dynamic range must then be non-null. Otherwise DefaultConfigSupplier
            // builds the config without a profile.
            if (profile != null) {
              String mimeType = choice.mimeType;
              timebase.getClass();
              videoSpec.getClass();
              resolution.getClass();
              profile.getClass();
              dynamicRange.getClass();
              frameRate.getClass();
              ConfigSupplier supplier = new ConfigSupplier();
              configSupplier = supplier;
              supplier.mimeType = mimeType;
              supplier.timebase = timebase;
              supplier.videoSpec = videoSpec;
              supplier.resolution = resolution;
              supplier.profile = profile;
              supplier.dynamicRange = dynamicRange;
              supplier.frameRate = frameRate;
            } else {
              configSupplier = new DefaultConfigSupplier(choice.mimeType, timebase, videoSpec, resolution, dynamicRange, frameRate);
            }
            VideoConfig config = (VideoConfig) configSupplier.get();
            boolean quirkEnabled = handler.recorder.dataSpaceQuirkEnabled;
            // An unspecified data space is replaced only when the recorder enables the quirk and
            // the device reports MediaCodecDefaultDataSpaceQuirk; every other field is copied
            // unchanged into the rebuilt config.
            if (Equality.areEqual(config.dataSpace, ColorSpaceSetting.UNSPECIFIED)) {
              MediaCodecDefaultDataSpaceQuirk quirk =
                  (MediaCodecDefaultDataSpaceQuirk) QuirkLookup.instance.get(MediaCodecDefaultDataSpaceQuirk.class);
              if (quirkEnabled && quirk != null) {
                // Rebuild the config with the fallback data space.
                ColorSpaceSetting fallback = ColorSpaceSetting.FALLBACK;
                VideoConfigBuilder builder = new VideoConfigBuilder();
                builder.mimeType = config.mimeType;
                builder.profile = config.profile;
                builder.timebase = config.timebase;
                builder.resolution = config.resolution;
                builder.colorFormat = config.colorFormat;
                builder.dataSpace = config.dataSpace;
                builder.frameRate = config.frameRate;
                builder.captureFrameRate = config.captureFrameRate;
                builder.keyFrameInterval = config.keyFrameInterval;
                builder.bitrate = config.bitrate;
                builder.dataSpace = fallback;
                config = builder.build();
              }
            }
            // The final config is stored on the recorder before the session is configured with it.
            handler.recorder.videoConfig = config;

            PendingFuture configured;
            // Configuration is allowed only from the session's ordinal 0. Otherwise the caller
            // gets an already failed future that names the state, and nothing is thrown.
            if (EnumOrdinals.ordinal(session.state) != 0) {
              String message = "configure() shouldn't be called in ".concat(StateNames.nameOf(session.state));
              IllegalStateException error = new IllegalStateException(message);
              configured = new FailedFuture(1, error);
            } else {
              session.state = 2;
              session.surfaceRequest = request;
              CameraUtils.debug("VideoEncoderSession", "Create VideoEncoderSession: " + session);

              // Two completer-backed futures are created: one for the session's release and one
              // for when it is ready to release. Each completer is stored on the session and
              // retagged with the session's description, and an exception in that step fails its
              // own future instead of escaping.
              FutureCompleter releasedCompleter = new FutureCompleter();
              releasedCompleter.settable = new SettableResult();
              CompleterFuture releasedFuture = new CompleterFuture(releasedCompleter);
              releasedCompleter.future = releasedFuture;
              releasedCompleter.tag = FutureTag.class;

              try {
                session.releasedCompleter = releasedCompleter;
                releasedCompleter.tag = "ReleasedFuture " + session;
              } catch (Exception e) {
                releasedFuture.setError(e);
              }

              session.releasedFuture = releasedFuture;

              FutureCompleter readyCompleter = new FutureCompleter();
              readyCompleter.settable = new SettableResult();
              CompleterFuture readyFuture = new CompleterFuture(readyCompleter);
              readyCompleter.future = readyFuture;
              readyCompleter.tag = FutureTag.class;

              try {
                session.readyToReleaseCompleter = readyCompleter;
                readyCompleter.tag = "ReadyToReleaseFuture " + session;
              } catch (Exception e) {
                readyFuture.setError(e);
              }

              session.readyToReleaseFuture = readyFuture;

              // The resolver runs the encoder configuration with this session, request and config,
              // and SessionListener is attached to the result on the session's own executor.
              CompleterFuture configureFuture = CameraUtils.executeTask(new EncoderSessionResolver(session, request, config));
              FutureOps.addListener(configureFuture, new SessionListener(24, session), session.executor);
              configured = FutureOps.nonCancelling(configureFuture);
            }

            VideoRecorder owner = handler.recorder;
            owner.encoderSession = session;
            // The recorder's MultiCallback learns the configuration outcome on the sequential
            // executor, whether configured is the failed future or the resolver's.
            FutureOps.addListener(configured, new MultiCallback(handler, session, 11, false), owner.sequentialExecutor);
            return;
          }
        }

        // Reached for a request that is already serviced or one the current session already holds;
        // the log shows the serviced flag and the current session.
        CameraUtils.warn("Recorder",
            "Ignore the SurfaceRequest " + request + " isServiced: " + request.surfaceCompletion.future.isDone()
            + " VideoEncoderSession: " + handler.recorder.encoderSession
            + " has been configured with a persistent in-progress recording.");
        return;
      }
      case 0x0C: {
        CallbackRegistry registry = (CallbackRegistry) first;

        CameraDescriptor camera = (CameraDescriptor) second;
        DeviceStateCallback callback = (DeviceStateCallback) third;
        // Device and session notifications both identify the camera by ids derived from the
        // descriptor when the task runs.
        registry.notifyDevice(CameraIds.of(camera), callback);
        return;
      }
      case 0x0D: {
        CallbackRegistry registry = (CallbackRegistry) first;

        CameraDescriptor camera = (CameraDescriptor) second;
        SessionStateCallback callback = (SessionStateCallback) third;
        registry.notifySession(CameraIds.of(camera), callback);
        return;
      }
      case 0x07: {
        Throwable error = (Throwable) first;
        ResultRelay relay = (ResultRelay) second;
        List results = (List) third;

        // A non-null error takes precedence, and results are delivered only when error is null.
        if (error != null) {
          relay.target.onError(error);
        } else {
          relay.target.onResult(results);
        }

        return;
      }
      case 0x04: {
        MediaEncoder encoder = (MediaEncoder) first;
        ArrayList returned = (ArrayList) second;
        Runnable onStopped = (Runnable) third;

        // State 8 skips stopping the codec, but onStopped and the state handling below still run.
        if (encoder.state != 0x08) {
          if (!returned.isEmpty()) {
            CameraUtils.debug(encoder.tag, "encoded data and input buffers are returned");
          }

          // Surface input can keep the codec alive: unless a stop is required or the crash quirk
          // is present, the codec is stopped or flushed according to stopOnReset. It is then
          // marked idle, which skips resetCodec below. Every other input is stopped.
          if (encoder.input instanceof SurfaceEncoderInput && !encoder.stopRequired
              && QuirkLookup.instance.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
            boolean stopOnReset = encoder.stopOnReset;
            String tag = encoder.tag;
            if (stopOnReset) {
              CameraUtils.debug(tag, "mMediaCodec.stop()");
              encoder.codec.stop();
            } else {
              CameraUtils.debug(tag, "mMediaCodec.flush()");
              encoder.codec.flush();
            }

            encoder.codecIdle = true;
          } else {
            CameraUtils.debug(encoder.tag, "mMediaCodec.stop()");
            encoder.codec.stop();
          }
        }

        // The state is read only after onStopped returns, so any change it makes decides what
        // follows.
        onStopped.run();
        int state = encoder.state;

        // State 7 releases the encoder. Otherwise the codec is reset if it is not idle and the
        // encoder returns to state 1. From there states 5 and 6 start it again, and 6 also pauses
        // it. For example, state 6 ends started then paused, while state 3 ends in state 1.
        if (state == 0x07) {
          encoder.release();
        } else {
          if (!encoder.codecIdle) {
            encoder.resetCodec();
          }

          encoder.setState(0x01);

          if (state != 0x05 && state != 0x06) {
            return;
          }

          encoder.start();

          if (state != 0x06) {
            return;
          }

          encoder.pause();
        }

        return;
      }
      case 0x06: {
        CodecCallback codecCallback = (CodecCallback) first;
        Executor executor = (Executor) second;
        EncoderListener listener = (EncoderListener) third;
        MediaEncoder encoder = codecCallback.encoder;

        // Nothing is posted once the encoder is in state 8. A rejected post is logged rather than
        // thrown, but a null listener throws NullPointerException, which this catch does not
        // handle.
        if (encoder.state != 0x08) {
          try {
            Objects.requireNonNull(listener);
            executor.execute(new EncoderTask(listener, 1));
          } catch (RejectedExecutionException e) {
            CameraUtils.errorWithThrowable(encoder.tag, "Unable to post to the supplied executor.", e);
          }
        }

        return;
      }
      case 0x11: {

        AudioTrack audioTrack = (AudioTrack) first;
        Handler handler = (Handler) second;
        Signal signal = (Signal) third;
        // The finally block runs even if flush or release throws, so the signal and the pending
        // count are handled on every path.
        try {
          audioTrack.flush();
          audioTrack.release();
        } finally {
          // The signal is posted only while the handler's looper thread is still alive.
          if (handler.getLooper().getThread().isAlive()) {
            handler.post(new SignalTask(2, signal));
          }

          // The shared release executor is shut down once the last pending release finishes.
          synchronized (AudioSinkImpl.releaseLock) {
            // For example, with two releases pending, the first to finish drops the count to 1 and
            // the second drops it to 0, which shuts down the shared executor and clears the static
            // field.
            if (--AudioSinkImpl.pendingReleaseCount == 0) {
              ExecutorService releaseExecutor = AudioSinkImpl.releaseExecutor;
              releaseExecutor.getClass();
              releaseExecutor.shutdown();
              AudioSinkImpl.releaseExecutor = null;
            }
          }
        }
        return;
      }
      // Delegates one map entry, together with its output surface info, to the channel.
      case 0x10:
        ((MessageChannel) first).handleEntry((OutputSurfaceInfo) second, (Map.Entry) third);
        return;
      case 0x09: {

        WebViewClientProxy client = (WebViewClientProxy) first;
        WebView webView = (WebView) second;
        ClientCertRequest request = (ClientCertRequest) third;

        WebViewClientApi api = client.api;
        final ResultCallback callback = new ResultCallback(8);
        api.getClass();
        webView.getClass();
        request.getClass();

        ApiRegistrar registrar = api.registrar;
        registrar.getClass();
        InstanceManager instanceManager = registrar.instanceManager;
        // The client proxy must be known to the instance manager; otherwise an ApiError is
        // constructed and nothing is sent over the channel.
        boolean known = instanceManager.containsInstance(client);

        if (!known) {
          new ApiError(
              "missing-instance-error",
              "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
              "");
        } else {
          ChannelMessenger messager = (ChannelMessenger) registrar.messenger;
          ChannelCodec codec = registrar.getCodec();
          String channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest";

          // A new channel is built for each call on the registrar's messenger and codec. The
          // arguments go as the list client, webView, request, and the reply goes to a
          // ReplyHandler wrapping the callback.
          final MessageChannel channel = new MessageChannel(messager, channelName, codec, null, 20, false);
          channel.send(Lists.listOf(client, webView, request), new ReplyHandler(15, callback));
        }
        return;
      }
      case 0x0A: {

        WebViewClientProxy client = (WebViewClientProxy) first;
        WebView webView = (WebView) second;
        WebResourceRequest request = (WebResourceRequest) third;

        WebViewClientApi api = client.api;
        final ResultCallback callback = new ResultCallback(8);
        api.getClass();
        webView.getClass();
        request.getClass();

        ApiRegistrar registrar = api.registrar;
        registrar.getClass();
        // Same flow as the client certificate case, for the request-loading callback and with a
        // different reply handler kind.
        boolean known = registrar.instanceManager.containsInstance(client);
        if (!known) {
          new ApiError(
              "missing-instance-error",
              "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
              ""
          );
        } else {
          String channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading";
          ChannelMessenger messager = (ChannelMessenger) registrar.messenger;
          ChannelCodec codec = registrar.getCodec();
          MessageChannel channel = new MessageChannel(messager, channelName, codec, null, 20, false);

          channel.send(Lists.listOf(client, webView, request), new ReplyHandler(16, callback));
        }

        return;
      }
      default: {

        AtomicBoolean cancelled = (AtomicBoolean) first;
        SurfaceTracker tracker = (SurfaceTrackerImpl) second;
        SurfaceUpdateListener listener = (SurfaceUpdateListener) third;

        // Cancellation must run on the main thread. The flag is set before the listener is removed
        // from both the owner's list and the pending listeners.
        Checks.checkState("Surface update cancellation should only occur on main thread.", ThreadChecks.isMainThread());

        cancelled.set(true);
        ((ArrayList) tracker.owner.listeners).remove(listener);
        tracker.pendingListeners.remove(listener);
        return;
      }
    }
  }
}
