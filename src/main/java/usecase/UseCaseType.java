/*
 * Lists the camera use case kinds: preview, still capture, analysis and video.
 */
package usecase;

public enum UseCaseType {
    PREVIEW, IMAGE_CAPTURE, IMAGE_ANALYSIS, VIDEO_CAPTURE
}
