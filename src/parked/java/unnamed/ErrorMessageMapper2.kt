/*
 * Maps WristSelfieRepository errors to FlowWristSelfieUseCase failures, and any other AppError
 * falls back to GenericFailure.
 */
package unnamed

val ErrorMessageMapper: (AppError) -> Any = { appError ->
    when (appError) {
        is WristSelfieRepository.GenericError -> FlowWristSelfieUseCase.GenericFailure
        is WristSelfieRepository.SpecificError -> FlowWristSelfieUseCase.SpecificFailure
        else -> FlowWristSelfieUseCase.GenericFailure
    }
}
