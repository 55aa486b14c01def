package unnamed

import android.content.Context
import com.parse.ParseUser
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

private fun setFavorite(face: Watchface, favorite: Boolean): Boolean = runBlocking {
    KoinJavaComponent.get<UpdateWatchfaceFavoriteStatusUseCase>(UpdateWatchfaceFavoriteStatusUseCase::class.java)(face.id, favorite)
}

/** Adds a face to the signed-in user's favourites; true when the server took it. */
class AddFavoriteOperation(context: Context) : ContextBoundOperation<Watchface, Boolean>(context) {
    override fun doWork(input: Watchface): Boolean = setFavorite(input, true)
}

/** Takes a face out of the signed-in user's favourites; true when the server took it. */
class RemoveFavoriteOperation(context: Context) : ContextBoundOperation<Watchface, Boolean>(context) {
    override fun doWork(input: Watchface): Boolean = setFavorite(input, false)
}

/** The signed-in user follows the user of the given id; that user with the new counts, or null. */
class FollowUserOperation(context: Context) : ContextBoundOperation<String, ParseUser?>(context) {
    override fun doWork(input: String): ParseUser? = FollowService.setFollowing(input, true)
}
