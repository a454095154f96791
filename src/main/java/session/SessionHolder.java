package session;

import app.runner.TaskRunnable;
import player.SessionState;
import timeline.StateSnapshot;

/** The player side of a session; as a bridge listener it stores each new snapshot on the player. */
public class SessionHolder implements StateListener {
    public SessionState state;

    @Override
    public void onStateChanged(StateSnapshot snapshot) {
        new TaskRunnable(23, this, snapshot).run();
    }
}
