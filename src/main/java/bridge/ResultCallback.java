package bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Result sink of a call to the host: keeps each outcome (null on success, else the error). */
public class ResultCallback implements Consumer<Object> {
    public final List<Object> outcomes = new ArrayList<>();

    public ResultCallback(int kind) {
    }

    @Override
    public void accept(Object outcome) {
        outcomes.add(outcome);
    }
}
