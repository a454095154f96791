/*
 * Abstract capture session: subclasses implement closeSession; closedCompleter is a one-shot
 * completion for waiters.
 */
package core;

import completion.CompletionSink;

public abstract class CaptureSession {
    public final CompletionSink closedCompleter = new CompletionSink();

    public abstract void closeSession();
}
