/*
 * The preview use case, with its type fixed to PREVIEW.
 */
package core;

import usecase.UseCaseType;

public class PreviewUseCase extends UseCase {
    public PreviewUseCase() {
        super(UseCaseType.PREVIEW);
    }
}
