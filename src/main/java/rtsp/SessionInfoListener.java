/*
 * Receives session failures as a message plus the causing Throwable.
 */
package rtsp;

public interface SessionInfoListener {
    void onSessionError(String message, Throwable cause);
}
