/*
 * Submits a wrist selfie for a watchface. It checks that the user is logged in and uploads the
 * local file. It then posts the file URL through the selfie API with the session token. Finally,
 * it stores the mapped selfie in the database and appends it to the feed flow for the given tab.
 * Failures come back as ErrorResult values instead of exceptions, except cancellation.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApi
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

private suspend fun CreateWristSelfieRepositoryImpl.addWristSELambda(
  localImageUri: String,
  description: String,
  watchfaceId: Int,
  source: FeedTab,
): LoadResult<WristSelfie> {
  return try {
    val state = userStateDbDataSource.asLoggedIn()
    // A state that is not logged in returns early, before any upload is attempted.
    if (state !is AuthState2.LoggedIn) {
      return ErrorResult(AddWristSelfieError.NotLoggedIn)
    }
    // Resolve content type
    val contentType = CreateWristSelfieRepositoryImpl.resolveContentType(localImageUri)
    // Upload file and retrieve url
    val fileUrl = when (contentType) {
      MediaType.Image.Jpeg, MediaType.Image.Png -> {
        uploadFile(localImageUri)
      }
      else -> {
        // Other content types are streamed from the local path and uploaded under the part after
        // the last slash, so a/b/c.mp4 is uploaded as c.mp4.
        val sourceFile = fileSystemDataSource.storage.fileSystem.source(Path2.Companion.parse(localImageUri))
        val fileName = StringUtils3.substringAfterLast(localImageUri, "/")
        fileUploadSource.upload(fileName, sourceFile)
      }
    }

    val se = wristSelfieApi.submitSelfie(
      fileUrl.url,
      description,
      watchfaceId,
      state.sessionToken,
    ).let { WristSelfieMapper.toWristSelfie(it) }
    // The database insert and the flow append run only after submitSelfie has returned, and the
    // insert comes first.
    wristSelfieDbDataSource.insertAll(listOf(se))
    wristSelfieFlowsDataSource.appendItem(se, source)

    SuccessResult(se)
  } catch (e: Exception) {
    // Cancellation is rethrown; every other exception becomes an ErrorResult, and types not
    // listed here map to Generic.
    return when (e) {
      is CancellationException -> {
        throw e
      }
      is IOException -> {
        ErrorResult(AddWristSelfieError.Network)
      }
      is CreateWristSelfieRepositoryImpl.UnknownContentTypeException -> {
        ErrorResult(AddWristSelfieError.UnsupportedContentType)
      }
      is WristSelfieApi.InvalidContentError -> {
        ErrorResult(AddWristSelfieError.InvalidContent)
      }
      else -> {
        ErrorResult(AddWristSelfieError.Generic)
      }
    }
  }
}
