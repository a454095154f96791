package core;

import usecase.UseCaseType;

/** The frame-analysis use case (frames handed to an analyzer). */
public class VideoUseCase extends UseCase {
    public VideoUseCase() {
        super(UseCaseType.IMAGE_ANALYSIS);
    }
}
