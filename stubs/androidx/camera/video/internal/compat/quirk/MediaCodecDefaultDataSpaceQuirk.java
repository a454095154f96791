// Stand-in for androidx.camera.video's device quirk MediaCodecDefaultDataSpaceQuirk (a marker looked up by class); not the library's code.
package androidx.camera.video.internal.compat.quirk;

public class MediaCodecDefaultDataSpaceQuirk {}
