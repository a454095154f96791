package usecaseutil;

import core.UseCase;
import usecase.UseCaseType;

public final class UseCaseUtils {
    /** Whether the use case captures video. */
    public static boolean isSupportedUseCase(UseCase useCase) {
        return useCase.type == UseCaseType.VIDEO_CAPTURE;
    }
}
