/*
 * Tests the generated message-channel layer: API objects are registered on an in-process
 * messenger, host calls are encoded with a codec, dispatched to the registered handler and the
 * decoded reply checked. Host stores handlers by channel name and records every outgoing channel
 * name, so the same fake serves both incoming calls and calls sent to the host. Handlers must
 * reply synchronously for Host.call to see the result. The tests cover handler registration and
 * removal, dispatch to the named operation, WebView-backed operations, outgoing calls gated on
 * instance registration, error replies and codec round-trips.
 */
package camera.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.webkit.*;

import app.runner.TaskRunnable;
import bridge.*;
import java.nio.ByteBuffer;
import java.security.*;
import java.security.cert.X509Certificate;
import java.util.*;
import java.util.function.*;
import messaging.ApiClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pigeon.*;
import plugin.common.util.SqlQueryBase;
import recorder.*;
import tasks.InstanceRegistry;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    static final String CAM = "dev.flutter.pigeon.camera_android_camerax.";
    static final String WV = "dev.flutter.pigeon.webview_flutter_android.";

    /** In-process host messenger: handlers by name, and the names sent to. */
    static class Host implements ApiClient {
        /**
         * Channel name to handler; a channel counts as registered only while it has an entry here.
         */
        final Map<String, BiConsumer<ByteBuffer, Consumer<ByteBuffer>>> handlers = new HashMap<>();
        final List<String> sent = new ArrayList<>();

        public void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply) {
            sent.add(channel);
            // A channel with no handler is answered with a null reply, which senders treat as a
            // channel error.
            if (handlers.containsKey(channel)) handlers.get(channel).accept(message, reply);
            else reply.accept(null);
        }

        public void setMessageHandler(String channel, BiConsumer<ByteBuffer, Consumer<ByteBuffer>> handler) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }

        /** A host-side call on channel; returns the decoded reply. */
        Object call(String channel, w6.MessageCodec codec, Object... args) {
            Object[] out = new Object[1];
            // Arguments go as one encoded list; the out array captures the reply because the
            // handler answers through a callback.
            handlers.get(channel).accept(codec.encodeMessage(Arrays.asList(args)), r -> out[0] = codec.decodeMessage(r));
            return out[0];
        }

        /** Answers channel with [null], keeping each decoded message in got. */
        void listen(String channel, w6.MessageCodec codec, List<Object> got) {
            handlers.put(channel, (m, r) -> {
                got.add(codec.decodeMessage(m));
                // A one-element list holding null is the success reply for an operation without a
                // result.
                r.accept(codec.encodeMessage(Collections.singletonList(null)));
            });
        }
    }

    static ResolutionStrategyData strategies(Object strategy) {
        return new ResolutionStrategyData() {
            public void pigeon_defaultConstructor(long id, Object size, Object rule) {}
            // Throws an ApiError so its code, message and details come back unchanged in the error
            // reply.
            public void highestAvailableStrategy(long id) { throw new ApiError("bad-id", "no id " + id, "d"); }
            // Returns a size only for the identical strategy object, so a reply proves the
            // argument decoded to that instance.
            public Object getBoundSize(Object s) { return s == strategy ? "1920x1080" : null; }
            public Object getFallbackRule(Object s) { throw new IllegalStateException("no rule"); }
        };
    }

    @Test
    public void cameraChannelsCallTheirApiAndNullApiClearsThem() {
        Host host = new Host();
        InstanceManager manager = new InstanceManager();
        b7.CameraRegistrar registrar = new b7.CameraRegistrar(host, manager);
        b7.CameraCharacteristicsApi characteristics = new b7.CameraCharacteristicsApi();
        characteristics.registrar = registrar;
        CameraUtils.setUpCameraCharacteristicsApi(host, characteristics);
        // The argument 7 is the identifier under which the returned key object is stored, as the
        // next assertion checks.
        assertEquals(Collections.singletonList(null), host.call(CAM + "CameraCharacteristics.sensorOrientation", registrar.getCodec(), 7L));
        assertSame(CameraCharacteristics.SENSOR_ORIENTATION, manager.getInstance(7));

        Object strategy = new Object();
        // Registering the strategy under id 3 lets the codec send it as an identifier and resolve
        // it back on the handler side.
        manager.add(strategy, 3);
        ResolutionStrategyData api = strategies(strategy);
        api.codecFactory = registrar;
        SqlQueryBase.setUpResolutionStrategyChannel(host, api);
        assertEquals(List.of("1920x1080"), host.call(CAM + "ResolutionStrategy.getBoundSize", registrar.getCodec(), strategy));
        // Both setups together registered seven channels on the host.
        assertEquals(7, host.handlers.size());

        // Passing null as the API removes every handler the matching setup registered.
        CameraUtils.setUpCameraCharacteristicsApi(host, null);
        SqlQueryBase.setUpResolutionStrategyChannel(host, null);
        assertTrue(host.handlers.isEmpty());
    }

    final List<String> called = new ArrayList<>();

    Object hit() { // records the calling operation's name
        // Stack frame 1 is the method that called hit, so the list records which operation
        // actually ran.
        called.add(new Throwable().getStackTrace()[1].getMethodName());
        return null;
    }

    @Test
    public void previewAndFocusMeteringChannelsRunTheOperationTheirNameSays() {
        Host host = new Host();
        b7.CameraRegistrar registrar = new b7.CameraRegistrar(host, new InstanceManager());
        class Preview extends b3.PreviewApi implements b7.PreviewHandler.Ops {
            public void pigeon_defaultConstructor(long id, Object s, Object r) { hit(); }
            public Object setSurfaceProvider(Object p, Object s) { return hit(); }
            public void releaseSurfaceProvider(Object p) { hit(); }
            public Object getResolutionInfo(Object p) { return hit(); }
            public void setTargetRotation(Object p, long r) { hit(); }
            public boolean surfaceProducerHandlesCropAndRotation(Object p) { return hit() == null; }
        }
        Preview preview = new Preview();
        preview.registrar = registrar;
        CameraUtils.setUpPreviewApi(host, preview);
        FocusMeteringActionData focus = new FocusMeteringActionData() {
            public void pigeon_defaultConstructor(long id, Object p) { hit(); }
            public void withMode(long id, Object p, long m) { hit(); }
            public void addPoint(Object b, Object p) { hit(); }
            public void addPointWithMode(Object b, Object p, long m) { hit(); }
            public void disableAutoCancel(Object b) { hit(); }
            public Object build(Object b) { return hit(); }
        };
        focus.codecFactory = registrar;
        SqlQueryBase.setUpFocusMeteringActionChannel(host, focus);
        // Six Preview and six FocusMeteringAction operations are registered.
        assertEquals(12, host.handlers.size());
        for (String name : host.handlers.keySet()) {
            host.call(name, registrar.getCodec(), 1L, 2L, 3L);
            // HashMap order is arbitrary, but each call is checked right after it runs, so order
            // does not matter; the channel suffix must equal the recorded method name.
            assertEquals(name.substring(name.lastIndexOf('.') + 1), called.remove(0));
        }
    }

    @Test
    public void webViewChannelsRunOnTheWebView() {
        Host host = new Host();
        InstanceManager manager = new InstanceManager();
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        WebViewData api = new WebViewData() {
            // The constructor channel registers the view under the identifier the host sends.
            public void pigeon_defaultConstructor(long id) { webView.instanceManager.add(view, id); }
            public void addJavaScriptChannel(WebView v, Object channel) {}
        };
        api.webView = new WebViewInstance(host, manager);
        SqlQueryBase.setUpWebViewChannel(host, api);
        w6.MessageCodec codec = api.webView.createCodec();
        host.call(WV + "WebView.pigeon_defaultConstructor", codec, 1L);
        assertSame(view, manager.getInstance(1));
        // The URL and extra headers are passed through to the real WebView.
        host.call(WV + "WebView.loadUrl", codec, view, "https://example.com/a", Map.of("X-A", "b"));
        assertEquals("https://example.com/a", shadowOf(view).getLastLoadedUrl());
        assertEquals(Map.of("X-A", "b"), shadowOf(view).getLastAdditionalHttpHeaders());
        // A fresh WebView has no forward history.
        assertEquals(List.of(false), host.call(WV + "WebView.canGoForward", codec, view));

        j7.SslCertificateApi ssl = new j7.SslCertificateApi();
        ssl.registrar = api.webView;
        SslCertificate certificate = new SslCertificate("to", "by", new Date(1000), new Date(5000));
        manager.add(certificate, 2);
        CameraUtils.setUpSslCertificateApi(host, ssl);
        // The not-after date is returned as epoch milliseconds, matching the Date built above.
        assertEquals(List.of(5000L), host.call(WV + "SslCertificate.getValidNotAfterMsSinceEpoch", codec, certificate));
        // Host objects new to the instance manager go as new identifiers and decode to the same objects.
        assertSame(view.getSettings(), ((List<?>) host.call(WV + "WebView.settings", codec, view)).get(0));
        assertSame(certificate.getIssuedBy(), ((List<?>) host.call(WV + "SslCertificate.getIssuedBy", codec, certificate)).get(0));
    }

    @Test
    public void webViewCallsToTheHostGoOutOnlyForKnownClients() {
        Host host = new Host();
        InstanceRegistry manager = new InstanceRegistry();
        Registry registry = new Registry(host, manager);
        List<Object> got = new ArrayList<>();
        host.listen(WV + "JavaScriptChannel.postMessage", registry.getCodec(), got);
        host.listen(WV + "WebViewClient.requestLoading", registry.getCodec(), got);
        host.listen(WV + "WebViewClient.onReceivedClientCertRequest", registry.getCodec(), got);

        ChannelHolder channel = new ChannelHolder();
        channel.manager = new InstanceManagerHolder();
        channel.manager.registry = registry;
        WebViewClientProxy client = new WebViewClientProxy();
        client.api = new WebViewClientApi();
        client.api.registrar = registry;
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        ClientCertRequest cert = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; } public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; } public int getPort() { return 0; } public void ignore() {}
            public void proceed(PrivateKey k, X509Certificate[] c) {} public void cancel() {}
        };
        // The view is registered first, so only the channel and client registrations change
        // between the two runs.
        manager.add(view, 5);
        Runnable calls = () -> {
            new TaskRunnable(13, channel, "hi").run();
            new DispatchTask(client, view, request, 0x0A).run();
            new DispatchTask(client, view, cert, 0x09).run();
        };
        calls.run();
        // While the channel and client are unknown to the registry, no call is sent to the host at
        // all.
        assertTrue(host.sent.isEmpty());

        manager.add(channel, 4);
        manager.add(client, 7);
        calls.run();
        // Once registered, each call reaches its host channel, and the decoded arguments are the
        // same instances that were passed in.
        assertEquals(List.of(List.of(channel, "hi"), List.of(client, view, request), List.of(client, view, cert)), got);
    }

    @Test
    public void failuresComeBackAsErrorReplies() {
        Host host = new Host();
        b7.CameraRegistrar registrar = new b7.CameraRegistrar(host, new InstanceManager());
        ResolutionStrategyData api = strategies(null);
        api.codecFactory = registrar;
        SqlQueryBase.setUpResolutionStrategyChannel(host, api);
        // An unexpected exception is replied as its simple class name, its toString and null
        // details.
        assertEquals(Arrays.asList("IllegalStateException", "java.lang.IllegalStateException: no rule", null),
                host.call(CAM + "ResolutionStrategy.getFallbackRule", registrar.getCodec(), "s"));
        assertEquals(List.of("bad-id", "no id 9", "d"), host.call(CAM + "ResolutionStrategy.highestAvailableStrategy", registrar.getCodec(), 9));

        ResultCallback outcomes = new ResultCallback(8);
        host.handlers.put("err", (m, r) -> r.accept(registrar.getCodec().encodeMessage(List.of("c", "m", "d"))));
        // The host replies with a three-element list, which the sender turns into an ApiError with
        // code c.
        new MessageChannel(host, "err", registrar.getCodec(), null, 20, false).send(List.of(1), new ReplyHandler(15, outcomes));
        // No handler exists, so Host replies null and the outcome is an ApiError with code
        // channel-error.
        new MessageChannel(host, "nobody", registrar.getCodec(), null, 20, false).send(List.of(1), new ReplyHandler(15, outcomes));
        assertEquals("c", ((ApiError) outcomes.outcomes.get(0)).code);
        assertEquals("channel-error", ((ApiError) outcomes.outcomes.get(1)).code);
    }

    @Test
    public void codecCarriesStandardValuesAndInstances() {
        unnamed.StandardMessageCodec codec = new unnamed.DefaultCodec(5);
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("k", Arrays.asList(1, 2L, 3.5, true, false, null));
        List<Object> value = Arrays.asList("é", map, -7, Long.MAX_VALUE);
        // Non-ASCII text, nested maps and lists, booleans, null, negative ints and Long.MAX_VALUE
        // all round-trip unchanged.
        assertEquals(value, codec.decodeMessage(codec.encodeMessage(value)));
        // Byte arrays come back as byte arrays with their content intact.
        assertEquals("[1, 2]", Arrays.toString((byte[]) codec.decodeMessage(codec.encodeMessage(new byte[] {1, 2}))));

        Object instance = new Object();
        // Without an instance manager an arbitrary object cannot be encoded.
        assertThrows(IllegalArgumentException.class, () -> codec.encodeMessage(List.of(instance)));
        codec.instances = new InstanceManager();
        codec.instances.add(instance, 42);
        // Once registered, the object travels as identifier 42 and decodes back to the very same
        // instance.
        assertSame(instance, ((List<?>) codec.decodeMessage(codec.encodeMessage(List.of(instance)))).get(0));
    }
}
