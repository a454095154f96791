package common;

/** Kind 12 marks a codec callback reset, so its later format changes are only logged. */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 12) ((codec.CodecCallback) target).isReset = true;
    }
}
