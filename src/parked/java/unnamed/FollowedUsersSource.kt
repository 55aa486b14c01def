/*
 * A loader whose followed-users stream runs a UserCallable for the user on the io scheduler, then
 * transforms and maps each result.
 */
package unnamed

import android.content.Context

class FollowedUsersSource(
    val context: Context,
    val user: User,
) : StreamLoader<User>() {
    override fun getFollowedUsers(): EventStream<User> {
        val source = CallableStream(UserCallable(user, 1)).subscribeOn(SchedulerPool.io)
        val transformed = source.transform(TransformAdapter(TransformLambda(9), 9))
        return MappedStream(transformed, MapAdapter(MapLambda(12), 9))
    }
}
