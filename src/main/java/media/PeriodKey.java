package media;

/** Identifies a media period: the period's id in its timeline, and childIndex for a nested one. */
public class PeriodKey {
    public final Object id;
    /** -1 for a top-level period. */
    public final int childIndex;

    public PeriodKey(Object id, int childIndex) {
        this.id = id;
        this.childIndex = childIndex;
    }

    public boolean isChild() {
        return childIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PeriodKey k && id.equals(k.id) && childIndex == k.childIndex;
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + childIndex;
    }
}
