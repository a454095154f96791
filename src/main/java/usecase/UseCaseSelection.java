package usecase;

/** Use cases to bind together: the app's new ones, the session's, and a frame rate range. */
public class UseCaseSelection {
    public Object useCasesToAdd, sessionUseCases, frameRateRange;
}
