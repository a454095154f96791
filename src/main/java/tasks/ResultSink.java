package tasks;

/** The result sink (bridge.ResultCallback) under the task's name. */
public class ResultSink extends bridge.ResultCallback {
    public ResultSink(int kind) {
        super(kind);
    }
}
