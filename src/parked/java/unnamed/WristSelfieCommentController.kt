/*
 * Builds a playback source for an audio request from the repository's comment stream for the
 * request's object id, the request itself, and this controller.
 */
package unnamed

public class WristSelfieCommentController(
  public val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
  public val getUserStateUseCase: GetUserStateUseCase,
  public val wristSelfieCommentRepository: WristSelfieCommentRepository,
) {
  suspend fun prepareAudioSource(audioRequest: AudioRequest): PlaybackSource =
    PlaybackSource(
      playbackState = wristSelfieCommentRepository.observeComments(audioRequest.objectId),
      owner = this,
      audioRequest = audioRequest,
    )
}
