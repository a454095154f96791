package coroutine;

// A continuation, passed through to the upstream flow.
public interface Resumable {
}
