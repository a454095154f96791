package buckets;

import java.util.ArrayList;

// Values of one name, in the order added.
public class ArrayBucket extends ArrayList<Object> implements ValueBucket {
    public ArrayBucket(int expectedSize) {
        super(expectedSize);
    }
}
