// Stand-in for androidx.camera's camera2 quirk marker for devices whose zoom ratio range read throws; not the library's code.
package androidx.camera.camera2.compat.quirk;

public class ControlZoomRatioRangeAssertionErrorQuirk {}
