/*
 * Robolectric tests that run player, analytics, audio, wake-lock and network jobs through
 * TaskRunnable, DispatchTask and MuteTask, each chosen by a numeric kind, and then check the
 * fields those jobs set and the events they deliver. session() links a PlayerCore to a
 * SessionHolder and records every dispatcher and listener callback into heard, so assertions read
 * events by index in arrival order. Some jobs deliver at once, while kind 21 only queues its event
 * until flushEvents runs. Static fields such as AudioSinkImpl.releaseExecutor and
 * AudioHelper.audioManager are set here before the job runs, because the jobs read them.
 */
package app.runner;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.*;
import android.content.*;
import android.media.AudioTrack;
import android.media.metrics.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.*;
import android.telephony.*;
import audio.*;
import immutable.SeqBuilder;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import media.PeriodKey;
import mediautil.Signal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import platform.*;
import player.*;
import power.WakeLockHolder;
import recorder.*;
import session.*;
import sink.AudioSinkImpl;
import source.MediaPeriodKey;
import timeline.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
  /**
   * Application context from Robolectric, used for system services, broadcasts and the wake-lock
   * and network tests.
   */
  private final Context ctx = RuntimeEnvironment.getApplication();
  /**
   * Each entry is the argument array of one callback: three items (token, event id, event) from
   * dispatcher listeners, or two (id, event) from player listeners, so index 0 is the earliest
   * event.
   */
  private final List<Object[]> heard = new ArrayList<>();

  /**
   * Must run before the job under test, since events fired before both recorders are added never
   * reach heard.
   */
  private SessionHolder session(PlayerCore player) {
    SessionHolder h = new SessionHolder();
    h.state = new SessionState();
    h.state.player = player;
    player.dispatcher.listeners.add((t, id, e) -> heard.add(new Object[] {t, id, e}));
    player.listeners.listeners.add((id, e) -> heard.add(new Object[] {id, e}));
    return h;
  }

  /**
   * Builds a timeline with a single period whose offset is given; periodQueueTracked puts a second
   * period into the result.
   */
  private static PlaybackTimeline timeline(Object id, long offset) {
    PlaybackTimeline t = new PlaybackTimeline();
    t.periods.put(id, offset);
    return t;
  }

  @Test
  public void pendingSourceSetAndCleared() {
    // A holder with a source stores it as pendingSource and dispatches event 1017 with callback
    // kind 26; kind 25 with a SyncLock clears it and dispatches 1020, whose event carries the same
    // token and the lock.
    PlayerCore p = new PlayerCore();
    SessionHolder h = session(p);
    PeriodKey key = new PeriodKey("a", -1);
    p.dispatcher.queue.current = key;
    PendingSource src = new PendingSource();
    new TaskRunnable(h, src, null).run(); // task 24
    assertSame(src, p.pendingSource);
    assertEquals(1017, heard.get(0)[1]);
    // The token names whichever period the dispatcher queue holds as current, here the key set two
    // lines up.
    assertSame(key, ((DispatchToken) heard.get(0)[0]).period);
    assertEquals(26, ((EventCallback) heard.get(0)[2]).kind);
    SyncLock lock = new SyncLock();
    new TaskRunnable(25, h, lock).run();
    assertNull(p.pendingSource);
    ListenerEvent e = (ListenerEvent) heard.get(1)[2];
    assertEquals(1020, heard.get(1)[1]);
    assertSame(heard.get(1)[0], e.first);
    assertSame(lock, e.second);
  }

  @Test
  public void bridgeSnapshotStoredAndEvent25Queued() {
    PlayerCore p = new PlayerCore();
    WakeLockHolder holder = new WakeLockHolder();
    holder.payload = new PlayerBridge();
    ((PlayerBridge) holder.payload).listener = session(p);
    StateSnapshot s = new StateSnapshot();
    new TaskRunnable(21, holder, s).run();
    assertSame(s, p.stateSnapshot);
    // Kind 21 stores the snapshot at once but holds its event 25 in the listener set until
    // flushEvents.
    assertTrue(heard.isEmpty());
    p.listeners.flushEvents();
    assertEquals(25, heard.get(0)[0]);
    assertSame(s, ((PlayerEvent) heard.get(0)[1]).snapshot);
  }

  @Test
  public void configsAppended() {
    PlayerCore p = new PlayerCore();
    SessionHolder h = session(p);
    PlayerConfig a = new PlayerConfig(), b = new PlayerConfig();
    // Configs are appended in run order, so the list matches a then b.
    for (Object c : List.of(a, b)) new TaskRunnable(22, h, c).run();
    assertEquals(List.of(a, b), p.configs);
  }

  /**
   * Builds an update whose operationCount is consumed from the player's pendingUpdates before
   * anything is applied.
   */
  private static PositionUpdate update(int ops, PlaybackSnapshot s) {
    PositionUpdate u = new PositionUpdate();
    u.operationCount = ops;
    u.snapshot = s;
    return u;
  }

  @Test
  public void updateBatchToEmptyTimeline() {
    PlayerCore p = new PlayerCore();
    session(p);
    p.currentSnapshot = new PlaybackSnapshot(new TimelineHolder(timeline("a", 0)), new PeriodKey("a", -1), 0, 100);
    p.periodSlots.add(new PeriodSlot());
    p.maskingIndex = 3;
    p.maskingPosition = 50;
    p.pendingUpdates = 2;
    PositionUpdate first = update(1, null);
    first.hasReason = true;
    first.reason = 2;
    new TaskRunnable(27, p, first).run();
    // pendingUpdates 2 minus 1 operation leaves 1, so the first update is held: no snapshot change
    // and no event, but its reason is kept.
    assertTrue(p.pendingUpdates == 1 && heard.isEmpty());
    PlaybackSnapshot next = new PlaybackSnapshot(new PlaybackTimeline(), new PeriodKey("b", -1), 200, 200);
    // This update brings the count from 1 to 0, so it is applied: snapshot replaced, masking
    // reset, events 0 and 11 sent.
    new TaskRunnable(27, p, update(1, next)).run();
    assertSame(next, p.currentSnapshot);
    assertTrue(p.maskingIndex == -1 && p.maskingPosition == 0);
    ListenerEvent d = (ListenerEvent) heard.get(1)[1];
    assertEquals(List.of(0, 11), List.of(heard.get(0)[0], heard.get(1)[0]));
    // Kind 2 is the reason saved from the held update, 200 is the new position and 0 is the
    // masking index of the new snapshot's period.
    assertEquals(List.of(2, 200L, 0), List.of(d.kind, d.first, d.second));
  }

  @Test
  public void updateCopiesChildTimelinesAndAddsOffset() {
    PlayerCore p = new PlayerCore();
    session(p);
    PlaybackTimeline child = timeline("a", 5000);
    PeriodSlot slot = new PeriodSlot();
    p.periodSlots.add(slot);
    p.hasPendingReason = true;
    PositionUpdate u = update(0, new PlaybackSnapshot(new TimelineHolder(child), new PeriodKey("a", -1), 200, 200));
    new TaskRunnable(27, p, u).run();
    // The slot receives the child timeline itself, not a copy.
    assertSame(child, slot.timeline);
    // Reported position is the period offset plus the snapshot position: 5000 + 200 = 5200.
    assertEquals(5200L, ((ListenerEvent) heard.get(1)[1]).first);
    p.periodSlots.add(new PeriodSlot());
    // With two slots but only one child timeline in the snapshot, the counts differ and the update
    // is rejected.
    assertThrows(IllegalStateException.class, () -> new TaskRunnable(27, p, u).run());
  }

  @Test
  public void mediaMetricsReported() {
    List<Object> sent = new ArrayList<>();
    IMediaMetricsManager service = new IMediaMetricsManager.Default() {
      public void reportTrackChangeEvent(String id, TrackChangeEvent e, int u) { sent.add(e); }
      public void reportNetworkEvent(String id, NetworkEvent e, int u) { sent.add(e); }
    };
    AnalyticsReporter r = new AnalyticsReporter();
    r.playbackSession = new PlaybackSession("s", new MediaMetricsManager(service, 0));
    Object track = new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_AUDIO).build();
    Object net = new NetworkEvent.Builder().build();
    // Kind 28 reports a track change and kind 99 a network event, each through the session's
    // metrics manager in call order.
    new TaskRunnable(28, r, track).run();
    new TaskRunnable(99, r, net).run();
    assertEquals(List.of(track, net), sent);
  }

  @Test
  public void wakeLockReleasedOnItsThread() throws Exception {
    PowerManager.WakeLock lock = ctx.getSystemService(PowerManager.class).newWakeLock(1, "t");
    lock.acquire();
    WakeLockOwner owner = new WakeLockOwner();
    owner.lockHolder = new WakeLockHolder();
    owner.lockHolder.payload = lock;
    // A false flag leaves the lock alone; the lock is still held at the later check.
    new TaskRunnable(19, owner, new AtomicBoolean(false)).run();
    AtomicBoolean flag = new AtomicBoolean(true);
    synchronized (owner.lockHolder) { // the release thread waits for this monitor
      // A true flag starts a release thread, which blocks on this holder's monitor while the block
      // runs.
      new TaskRunnable(19, owner, flag).run();
      assertTrue(lock.isHeld());
      // Cleared before the monitor is freed, so the release thread reads false and keeps the lock,
      // as checked after the join.
      flag.set(false);
    }
    joinReleaseThreads();
    assertTrue(lock.isHeld());
    // With the monitor free and the flag true, the release thread releases the lock.
    new TaskRunnable(19, owner, new AtomicBoolean(true)).run();
    joinReleaseThreads();
    assertFalse(lock.isHeld());
  }

  /**
   * Waits up to 5 s for each thread named with the ":WakeLockManager" suffix, so the lock state is
   * checked only after release threads finish.
   */
  private static void joinReleaseThreads() throws InterruptedException {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getName().endsWith(":WakeLockManager")) t.join(5000);
    }
  }

  @Test
  public void periodQueueTracked() {
    PlayerImpl player = new PlayerImpl();
    PlaybackTimeline t = timeline("a", 0);
    t.periods.put("b", 10L);
    player.currentSnapshot = new PlaybackSnapshot(t, new PeriodKey("b", -1), 0, 0);
    PlayerQueue q = new PlayerQueue();
    q.analytics = player.dispatcher;
    q.analytics.player = player;
    MediaPeriodKey a = new MediaPeriodKey("a", -1), b = new MediaPeriodKey("b", -1);
    SeqBuilder builder = new SeqBuilder();
    builder.items.addAll(List.of(a, b));
    // Kind 0x0B copies the builder's keys into the tracker: queue a then b, playing a, reading and
    // current b.
    new DispatchTask(q, builder, b, 0x0B).run();
    // The tracker still lists both keys after this clear, which shows it keeps its own copy.
    builder.items.clear();
    var tr = q.analytics.queueTracker;
    assertEquals(List.of(a, b), tr.mediaPeriodQueue);
    assertEquals(List.of(a, b, b), Arrays.asList(tr.playingPeriod, tr.readingPeriod, tr.current));
    assertEquals(Set.of(a, b), tr.timelines.keySet());
    // The player's dispatcher is the queue's analytics: events 1017 and 1020 name the current period.
    SessionHolder h = session(player);
    // The player dispatcher is the same object as q.analytics, so both events name b, the tracked
    // current period.
    new TaskRunnable(h, new PendingSource(), null).run();
    new TaskRunnable(25, h, new SyncLock()).run();
    assertEquals(List.of(b, b), List.of(((DispatchToken) heard.get(0)[0]).period, ((DispatchToken) heard.get(1)[0]).period));
    // An empty builder with no current key empties the queue but leaves playingPeriod at a.
    new DispatchTask(q, builder, null, 0x0B).run();
    assertTrue(tr.mediaPeriodQueue.isEmpty());
    assertSame(a, tr.playingPeriod);
  }

  @Test
  public void skipSilenceEvent23Once() {
    PlayerImpl p = new PlayerImpl();
    session(p);
    AudioEventDispatcher d = new AudioEventDispatcher();
    d.listener = new PlayerComponentListener();
    d.listener.player = p;
    new MuteTask(d, true, 2).run();
    // The repeat matches the stored flag, so only the first call dispatches event 23.
    new MuteTask(d, true, 2).run();
    assertTrue(p.skipSilenceEnabled);
    assertTrue(heard.size() == 1 && heard.get(0)[0].equals(23) && ((ListenerEvent) heard.get(0)[1]).flag);
  }

  @Test
  public void audioTrackReleaseShutsExecutorAtLast() {
    ExecutorService ex = Executors.newSingleThreadExecutor();
    AudioSinkImpl.releaseExecutor = ex;
    // Two releases are pending, so the executor is shut down only when the second finishes.
    AudioSinkImpl.pendingReleaseCount = 2;
    Handler main = new Handler(Looper.getMainLooper());
    List<Signal> opened = new ArrayList<>();
    Signal s = new Signal() { public void open() { opened.add(this); } };
    // The first release posts Signal.open to the main looper, so nothing opens until the looper
    // idles.
    new DispatchTask(track(), main, s, 0x11).run();
    assertFalse(ex.isShutdown());
    assertTrue(opened.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(s), opened);
    // The last pending release shuts the executor and sets the static field to null.
    new DispatchTask(track(), main, s, 0x11).run();
    assertTrue(ex.isShutdown() && AudioSinkImpl.releaseExecutor == null);
  }

  private static AudioTrack track() {
    return new AudioTrack.Builder().setBufferSizeInBytes(4096).build();
  }

  @Test
  public void connectivityBroadcastReportsType() {
    // A direct executor makes network updates run on the broadcast thread, so each value is set
    // when connect returns.
    NetworkMonitor m = new NetworkMonitor(Runnable::run);
    new TaskRunnable(17, m, ctx).run();
    connect(TYPE_WIFI, 0, NetworkInfo.State.CONNECTED);
    // Wi-Fi connected gives 2 and disconnected gives 1; LTE with no override gives 5.
    assertEquals(2, m.networkType);
    connect(TYPE_WIFI, 0, NetworkInfo.State.DISCONNECTED);
    assertEquals(1, m.networkType);
    lte(TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA); // 9 only comes from the telephony callback
    assertEquals(9, m.networkType);
    lte(TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE);
    assertEquals(5, m.networkType);
  }

  private void lte(int override) {
    // Display info must be set before the broadcast, because the LTE cases read the override from
    // telephony.
    shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setTelephonyDisplayInfo(
        ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, override));
    connect(TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, NetworkInfo.State.CONNECTED);
  }

  private void connect(int type, int subtype, NetworkInfo.State st) {
    shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(st.name()), type, subtype, true, st));
    // Sets the shadow's active network, sends CONNECTIVITY_ACTION and idles the main looper so the
    // receiver runs before the caller asserts.
    ctx.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void audioManagerSetBeforeStart() {
    // Cleared first, so a non-null value seen by the starter proves kind 14 assigned the manager
    // before calling it.
    AudioHelper.audioManager = null;
    List<Object> seen = new ArrayList<>();
    new TaskRunnable(14, ctx, (ComponentStarter) () -> seen.add(AudioHelper.audioManager)).run();
    assertNotNull(seen.get(0));
  }
}
