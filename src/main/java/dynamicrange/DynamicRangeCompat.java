package dynamicrange;

/** A camera's dynamic range profiles: kind 1 the SDR-only default set, kind 2 the framework's (API 33+). */
public class DynamicRangeCompat {
    public final int kind;
    public final Object impl;

    public DynamicRangeCompat(int kind, Object impl) {
        this.kind = kind;
        this.impl = impl;
    }
}
