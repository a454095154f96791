package camera.util;

import s7.BaseContinuation;

public final class SuspendContinuation extends BaseContinuation {
    public int spilledValue;
    public Object result;
    public int label;
    public final c1.ProxyApiRegistrar owner;

    public SuspendContinuation(c1.ProxyApiRegistrar owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's top bit, leaving the lower bits intact, before
        // re-entering ProxyApiRegistrar.awaitValues with this same object; its outcome (a value or
        // the suspended marker) is returned.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return c1.ProxyApiRegistrar.awaitValues(this.owner, this);
    }
}
