/*
 * Two no-argument operations, reset and release, for implementers.
 */
package lifecycle;

public interface FrameReceiver {
    void reset();

    void release();
}
