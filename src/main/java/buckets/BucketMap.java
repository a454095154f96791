package buckets;

import java.util.LinkedHashMap;

// Header name -> ValueBucket, in insertion order.
public class BucketMap extends LinkedHashMap<Object, Object> {
    public static BucketMap create() {
        return new BucketMap();
    }
}
