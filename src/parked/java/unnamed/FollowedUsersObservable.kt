/*
 * Each getValue call builds a new chain. A FollowedUsersLoader for the user runs on the background
 * scheduler, its result passes through FollowedUsersTransform, and FollowedUsersCallback receives
 * it.
 */
package unnamed

import android.content.Context

class FollowedUsersObservable(
    val context: Context,
    val user: UserInfo2
) : PlayableSource<UserInfo2>() {
    override fun getValue(): ObservableChain2<UserInfo2> {
        return ObservableChain(
            CallableSource(FollowedUsersLoader(user))
                .runOn(SchedulerProvider.background)
                .applyOperator(OperatorAdapter(FollowedUsersTransform())),
            CallbackAdapter2(FollowedUsersCallback())
        )
    }
}
