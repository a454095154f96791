package s7;

// Continuation base: resuming runs invokeSuspend (the state machine step) and passes a finished
// outcome on.
public abstract class BaseContinuation {
  public final BaseContinuation completion;

  public BaseContinuation(BaseContinuation completion) {
    this.completion = completion;
  }

  public abstract Object invokeSuspend(Object result);

  public void resumeWith(Object result) {
    Object outcome = invokeSuspend(result);
    if (outcome != r7.CoroutineIntrinsics.COROUTINE_SUSPENDED && completion != null) {
      completion.resumeWith(outcome);
    }
  }
}
