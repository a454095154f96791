package internal;

// A lens-facing filter; equal values are one entry in a set.
public class LensFacing {
    public final int lensFacing;

    public LensFacing(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LensFacing && ((LensFacing) o).lensFacing == lensFacing;
    }

    @Override
    public int hashCode() {
        return lensFacing;
    }
}
