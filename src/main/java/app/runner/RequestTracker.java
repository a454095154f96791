package app.runner;

import java.util.ArrayList;
import java.util.List;

/** Holds the sessions still pending. */
public class RequestTracker {
    public final List<ProcessingSession> pending = new ArrayList<>();
}
