/*
 * Robolectric tests for profile installation and for the roles of app.support.Dispatcher, picked
 * by an int kind or by the type of its argument. The install helper packs a profile into a
 * temporary APK-like zip and runs ProfileInstallerCore with a callback that records result codes.
 * The Dispatcher tests cover a connectivity method handler, an XML manifest parser, a free-space
 * query, a ranked state cell, a lazy provider, session release, a listener host, a flow relay,
 * future callbacks, a lens-facing set and a pending camera value. Results go into calls and are
 * compared in order.
 */
package app.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.res.AssetManager;
import android.net.*;
import android.os.Looper;
import androidx.profileinstaller.ProfileInstallReceiver;
import completion.CompletionSink;
import core.*;
import datasource.XmlSource;
import feed.Feed;
import holders.CallbackHolder;
import interop.MethodInvocation;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.zip.*;
import media.MalformedMessageException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import recording.FileOutputTarget;
import reply.MethodResult;
import state.*;
import store.FlowSource;
import tasks.Task;
import unit.UnitResult;

@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared record of callback results, compared as a whole list in call order.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test public void receiverInstallWithoutProfile() {
        // The test APK has no baseline profile, so the receiver answers the ordered broadcast with
        // result code 6 and logs the reason.
        app.registerReceiver(new ProfileInstallReceiver(), new IntentFilter("install"), Context.RECEIVER_NOT_EXPORTED);
        app.sendOrderedBroadcast(new Intent("install"), null, new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { calls.add(getResultCode()); }
        }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(6), calls);
        assertEquals("RESULT_BASELINE_PROFILE_NOT_FOUND", ShadowLog.getLogsForTag("ProfileInstaller").get(0).msg);
    }

    @Test public void installTaskMode0RunsInBackground() throws Exception {
        java.util.concurrent.CountDownLatch reading = new java.util.concurrent.CountDownLatch(1);
        // Mode 0 runs the install on a pool thread; the getAssets override records that thread and
        // releases the latch.
        new InstallTask(new ContextWrapper(app) {
            @Override public AssetManager getAssets() { calls.add(Thread.currentThread()); reading.countDown(); return super.getAssets(); }
        }, 0).run();
        assertTrue(reading.await(5, java.util.concurrent.TimeUnit.SECONDS));
        Thread worker = (Thread) calls.get(0);
        // The pool keeps no idle thread, so its worker ends once the install has reported.
        worker.join(5000);
        assertFalse(worker.isAlive());
        // Code 6 from the background run matches the receiver case, since there is still no
        // profile asset.
        assertEquals("Install result: 6", ShadowLog.getLogsForTag("ProfileInstaller").get(0).msg);
        assertNotSame(Thread.currentThread(), worker);
    }

    @Test public void installOutcomes() throws Exception {
        byte[] profile = "pro 010 body".replace(' ', '\0').getBytes();
        String dir = app.getDir("profiles", 0) + "/", target = dir + "%s.prof";
        // The expected codes in order are 1, 2, 1, 4 and 5: first write, unforced repeat, forced
        // repeat, missing target directory, then version 15.
        install(profile, target, 10, false);
        install(profile, target, 10, false);
        install(profile, target, 10, true);
        install(profile, dir + "missing/%s", 10, false);
        install(profile, target, 15, false);
        // The target path formats %s with the package name, and the written file holds the profile
        // bytes unchanged.
        assertArrayEquals(profile, Files.readAllBytes(new File(dir + app.getPackageName() + ".prof").toPath()));
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Keeps the first 8 header bytes as written and deflates only the body, which yields the
        // compressed diagnostic followed by code 1.
        zipped.write(profile, 0, 8);
        try (OutputStream out = new DeflaterOutputStream(zipped)) { out.write(new byte[99]); }
        install(zipped.toByteArray(), target, 10, false);
        // Bytes that are not a profile end with code 8.
        install("junk".getBytes(), target, 10, false);
        assertEquals(List.of(1, 2, 1, 4, 5, "compressed", 1, 8), calls);
    }

    @Test public void transportCheck() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The outer handler wraps a second Dispatcher that holds the ConnectivityManager.
        Dispatcher handler = new Dispatcher(0, new Dispatcher(0, cm));
        MethodResult result = new MethodResult() {
            public void success(Object r) { calls.add(r); }
            public void error(String c, String m, Object d) { calls.add(c); }
            public void notImplemented() { calls.add("notImplemented"); }
        };
        // "check" reports a list with "wifi" for the Wi-Fi capability set above, and an unknown
        // method such as "listen" gets notImplemented.
        handler.onMethodCall(new MethodInvocation("check", null), result);
        handler.onMethodCall(new MethodInvocation("listen", null), result);
        assertEquals(List.of(List.of("wifi"), "notImplemented"), calls);
    }

    @Test public void manifestParse() throws IOException {
        Dispatcher parser = new Dispatcher(27);
        Uri uri = Uri.parse("https://example.com/a.mpd");
        // Children are nested in document order, text is trimmed of the spaces and newline around
        // it, and each child's baseUri is the manifest URI.
        Feed mpd = (Feed) parser.parse(uri, xml("<MPD><Period id=\"1\"><BaseURL> https://edge.example/v/\n</BaseURL></Period><Period id=\"2\"/></MPD>"));
        assertEquals("2", mpd.children.get(1).attributes.get("id"));
        assertEquals("https://edge.example/v/", mpd.children.get(0).children.get(0).text);
        assertEquals(uri.toString(), mpd.children.get(0).baseUri);
        IOException gone = new IOException("stream gone");
        // An IOException from the source reaches the caller as the same instance.
        assertSame(gone, assertThrows(IOException.class, () -> parser.parse(uri, new XmlSource() {
            public int read() throws IOException { throw gone; }
        })));
        // Mismatched tags raise MalformedMessageException.
        assertThrows(MalformedMessageException.class, () -> parser.parse(uri, xml("<a><b></a>")));
    }

    @Test public void freeSpaceOfFileOutput() {
        File dir = app.getFilesDir();
        ShadowStatFs.registerStats(dir, 100, 20, 10);
        // Uses the available blocks registered for the directory: 10 × BLOCK_SIZE.
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, new Dispatcher(new FileOutputTarget(new File(dir, "a.mp4"))).getAvailableInBytes());
        // A bare relative name has no registered stats and reports Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, new Dispatcher(new FileOutputTarget(new File("a.mp4"))).getAvailableInBytes());
    }

    @Test public void rankedStateCell() {
        Dispatcher cell = new Dispatcher(23), done = new Dispatcher(23);
        assertSame(StateSentinel.INITIAL, cell.getState());
        RankedEntry one = new RankedEntry(1), two = new RankedEntry(2);
        // After these three updates the state is the first rank-1 entry, so a second entry of
        // equal rank does not replace it.
        for (StateEntry e : List.of(new EmptyEntry(), one, new RankedEntry(1))) cell.updateState(e);
        assertSame(one, cell.getState());
        // A higher rank replaces the current entry.
        cell.updateState(two);
        assertSame(two, cell.getState());
        SettledEntry settled = new SettledEntry();
        done.updateState(settled);
        // Once a SettledEntry is stored, later updates leave it in place.
        done.updateState(two);
        assertSame(settled, done.getState());
    }

    @Test public void providerSessionListenerAndFlowRoles() {
        Dispatcher lazy = new Dispatcher(24);
        // get before a provider is set throws, and a second setProvider throws as well.
        assertThrows(IllegalStateException.class, lazy::get);
        Dispatcher.setProvider(lazy, () -> "value");
        assertEquals("value", lazy.get());
        assertThrows(IllegalStateException.class, () -> Dispatcher.setProvider(lazy, () -> "other"));
        CaptureSession session = new CaptureSession() {
            // Records whether the completer is already done when closeSession runs; the recorded
            // false shows release closes the session before completing.
            public void closeSession() { calls.add(closedCompleter.isDone()); }
        };
        new Dispatcher(0, session).release();
        assertTrue(session.closedCompleter.isDone());
        CallbackHolder holder = new CallbackHolder();
        Dispatcher host = new Dispatcher(0, holder);
        host.setListener(new channel.Listener() {});
        assertNotNull(holder.listener);
        // onCancel clears the listener that setListener stored in the holder.
        host.onCancel();
        assertNull(holder.listener);
        FlowSource upstream = (collector, k) -> { collector.emit(1, k); collector.emit(2, k); return "done"; };
        // Values emitted upstream go to the collector in order, and collect returns
        // UnitResult.INSTANCE instead of the upstream "done".
        assertSame(UnitResult.INSTANCE, new Dispatcher(0, upstream).collect((v, k) -> calls.add(v), null));
        assertEquals(List.of(false, 1, 2), calls);
    }

    @Test public void futureCallbacksByType() throws Exception {
        CaptureResult capture = new CaptureResult();
        CompletionSink s8 = new CompletionSink(), s10 = new CompletionSink(), f7 = new CompletionSink(), f9 = new CompletionSink(), s5 = new CompletionSink();
        new Dispatcher(5, s5).onSuccess(capture);
        assertNull(s5.get());
        // Kind 5 completes with null, kind 8 with the capture, and kind 10 turns Integer 7 into
        // the Long 7.
        new Dispatcher(8, s8).onSuccess(capture);
        new Dispatcher(10, s10).onSuccess(7);
        // Kind 7 treats a CameraException as a null result, while kind 9 fails the sink with the
        // original exception as cause.
        new Dispatcher(7, f7).onFailure(new CameraException());
        RuntimeException boom = new RuntimeException();
        new Dispatcher(9, f9).onFailure(boom);
        assertSame(capture, s8.get());
        assertEquals(7L, s10.get());
        assertNull(f7.get());
        assertSame(boom, assertThrows(ExecutionException.class, f9::get).getCause());
        new Dispatcher(14, (ImageReaderHolder) () -> calls.add(14)).onFailure(boom);
        new Dispatcher(15, (ImageSource) () -> calls.add(15)).onFailure(boom);
        Dispatcher task = new Dispatcher(17, (Task) () -> calls.add(17));
        // Only one of these two calls reaches the task, since 17 appears once in calls.
        task.onSuccess(null);
        task.onFailure(boom);
        assertEquals(List.of(14, 15, 17), calls);
    }

    @Test public void lensFacingSetAndPendingValue() {
        Dispatcher lenses = new Dispatcher(0);
        // Lens facings form a set, so 1, 0, 1 leaves two members, and a negative facing is
        // rejected.
        for (int facing : new int[] {1, 0, 1}) lenses.addLensFacing(facing);
        assertEquals(2, ((Set<?>) lenses.delegate).size());
        assertThrows(IllegalArgumentException.class, () -> lenses.addLensFacing(-1));
        CameraControl control = new CameraControl();
        control.value = 2;
        control.pendingValue.set(2);
        // Pending value 2 gives cameraValue 0 and pending 1 gives 2; each apply consumes the
        // pending value, leaving null.
        new Dispatcher(0, control).applyPendingValue();
        assertEquals(0, control.cameraValue);
        control.pendingValue.set(1);
        new Dispatcher(0, control).applyPendingValue();
        assertEquals(2, control.cameraValue);
        assertNull(control.pendingValue.get());
    }

    // The profile is an asset of a zip, as in an APK.
    private void install(byte[] profile, String target, int version, boolean force) throws IOException {
        // A new temporary file per call, so every install reads its own profile.
        File apk = File.createTempFile("app", ".apk", app.getCacheDir());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/dexopt/baseline.prof"));
            zip.write(profile);
        }
        // The AssetManager serves the zip's assets, which lets the "dexopt/baseline.prof" option
        // find the entry written above.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        ProfileInstallerCore.install(new ContextWrapper(app) {
            @Override public AssetManager getAssets() { return assets; }
        }, new InstallCallback() {
            public void onResult(int code, Object diagnostic) { calls.add(code); }
            public void onCompressedDiagnostic() { calls.add("compressed"); }
        }, new ProfileInstallerCore.Options("dexopt/baseline.prof", target, version), force);
    }

    private static XmlSource xml(String text) {
        // read returns one byte per call and -1 at the end, as the parser expects from an
        // XmlSource.
        InputStream in = new ByteArrayInputStream(text.getBytes());
        return new XmlSource() {
            public int read() throws IOException { return in.read(); }
        };
    }
}
