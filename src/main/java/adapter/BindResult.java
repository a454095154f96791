package adapter;

import java.util.List;

public class BindResult {
    public final List useCases;

    public BindResult(List useCases) {
        this.useCases = useCases;
    }
}
