/*
 * encodeMessage writes a tag byte followed by its payload, recursing into lists and maps.
 * decodeMessage reads the same layout back and rejects bytes left over. Both return null for a
 * null message, so a top-level null gives no buffer at all, while a null inside a list or map is
 * written as tag 0.
 */
package unnamed;

import bridge.InstanceManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import messaging.ChannelCodec;

/**
 * Tagged binary codec of the standard values (null, booleans, ints, longs, doubles, strings, byte
 * arrays, lists, maps); other objects go as their identifier in {@code instances}, where one not yet
 * there is added under a new identifier.
 */
public class StandardMessageCodec implements ChannelCodec {
    /** Instances sent as identifiers; null allows standard values only. */
    public InstanceManager instances;

    /**
     * kind is ignored, and instances starts null, so any non-standard value is rejected until a
     * registry is assigned.
     */
    public StandardMessageCodec(int kind) {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // Writing to a ByteArrayOutputStream does not fail on I/O; the wrap only satisfies
            // DataOutputStream's checked signature.
            write(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // The duplicate shares the bytes but has its own position, so the caller's buffer position
        // is left untouched.
        ByteBuffer in = message.duplicate();
        Object value = read(in);
        // Leftover bytes, for example two values back to back, make the whole message invalid.
        if (in.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    private void write(DataOutputStream out, Object v) throws IOException {
        if (v == null || v instanceof Boolean) {
            // null is written as 0, true as 1 and false as 2, each as a single byte.
            out.write(v == null ? 0 : (Boolean) v ? 1 : 2);
        } else if (v instanceof Integer i) {
            out.write(3);
            // DataOutputStream writes multi-byte values big-endian, 4 bytes for an int and 8 bytes
            // for a long or double.
            out.writeInt(i);
        } else if (v instanceof Long l) {
            out.write(4);
            out.writeLong(l);
        } else if (v instanceof Double d) {
            out.write(6);
            out.writeDouble(d);
        } else if (v instanceof String || v instanceof byte[]) {
            // The length is the UTF-8 byte count, not the char count; "é" is one char but two
            // bytes.
            byte[] b = v instanceof String s ? s.getBytes(StandardCharsets.UTF_8) : (byte[]) v;
            out.write(v instanceof String ? 7 : 8);
            out.writeInt(b.length);
            out.write(b);
        } else if (v instanceof List<?> list) {
            // The element count is followed by each element encoded in turn, so nesting follows
            // the recursion.
            out.write(12);
            out.writeInt(list.size());
            for (Object e : list) {
                write(out, e);
            }
        } else if (v instanceof Map<?, ?> map) {
            // Each entry is written key first, then value; read restores them in that order into a
            // LinkedHashMap.
            out.write(13);
            out.writeInt(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else if (instances == null) {
            throw new IllegalArgumentException("Unsupported value: " + v);
        } else {
            // An object that already has an identifier reuses it; otherwise it is added and the
            // identifier that is returned is sent.
            Long id = instances.getIdentifier(v);
            out.write(128);
            out.writeLong(id != null ? id : instances.addHostCreatedInstance(v));
        }
    }

    private Object read(ByteBuffer in) {
        // Masking makes the signed byte 0–255, so the instance tag reads as 128 rather than -128.
        int tag = in.get() & 0xff;
        switch (tag) {
            case 0:
                return null;
            case 1:
            case 2:
                return tag == 1;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 6:
                return in.getDouble();
            case 7:
            case 8: {
                // A negative length throws NegativeArraySizeException, and a length past the
                // remaining bytes throws BufferUnderflowException.
                byte[] b = new byte[in.getInt()];
                in.get(b);
                return tag == 7 ? new String(b, StandardCharsets.UTF_8) : b;
            }
            case 12: {
                int n = in.getInt();
                List<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    list.add(read(in));
                }
                return list;
            }
            case 13: {
                int n = in.getInt();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < n; i++) {
                    // Java evaluates arguments left to right, so the key is read before its value,
                    // matching the write order.
                    map.put(read(in), read(in));
                }
                return map;
            }
            case 128: {
                long id = in.getLong();
                // With no registry, or an identifier the registry does not know, the message
                // cannot be decoded.
                Object instance = instances == null ? null : instances.getInstance(id);
                if (instance == null) {
                    throw new IllegalArgumentException("Unknown instance: " + id);
                }
                return instance;
            }
            default:
                // Any tag the writer never emits lands here.
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
