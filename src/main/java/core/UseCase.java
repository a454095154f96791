package core;

import usecase.UseCaseType;

/** A camera use case; a plain UseCase of type VIDEO_CAPTURE is the video capture. */
public class UseCase {
    public final UseCaseType type;

    public UseCase(UseCaseType type) {
        this.type = type;
    }
}
