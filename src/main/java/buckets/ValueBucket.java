/*
 * Accepts values one at a time; ArrayBucket implements this through ArrayList.add.
 */
package buckets;

public interface ValueBucket {
    boolean add(Object value);
}
