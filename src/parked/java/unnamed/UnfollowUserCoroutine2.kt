/*
 * Unfollows a target user through the repository's userApi and returns a FetchResult. A reply
 * whose success flag is true removes the pair currentUserId and targetUserId from followingCache
 * and yields SuccessResult(Unit). A false flag yields UnfollowUserError with a null cause. A
 * caught exception instead becomes the cause of UnfollowUserError, so the cause tells a refused
 * unfollow apart from a thrown one.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApi

@CoroutineDebugMetadata(
   c = "io.facer.kmm.data.repositories.user.UserFollowingRepositoryImpl\$unfollowUser\$2",
   f = "UserFollowingRepositoryImpl.kt",
   l = [75],
   m = "invokeSuspend"
)
public class UnfollowUserCoroutine2(
   @JvmField public val repository: UserFollowingRepositoryImpl,
   @JvmField public val userId: String,
   @JvmField public val targetUserId: String,
   @JvmField public val currentUserId: String,
   completion: CoroutineContinuation<*>?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
   @JvmField
   public var label: Int = 0

   override fun create(value: Any?, completion: CoroutineContinuation<*>): CoroutineContinuation<Unit> {
      return UnfollowUserCoroutine2(repository, userId, targetUserId, currentUserId, completion) as CoroutineContinuation<Unit>
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      return (create(p1 as CoroutineScope2?, p2 as CoroutineContinuation<*>) as UnfollowUserCoroutine2).invokeSuspend(Unit)
   }

   override fun invokeSuspend(result: Any): Any? {
      val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
      val state = label
      // userId is the value sent to the API, while currentUserId keys the cache update; both are
      // used as passed in.
      val targetUserId = this.targetUserId
      val repository = this.repository
      var outcome: Any? = result
      // Any failure of the call or of handling its response ends up as an error result.
      val error: Exception = run {
         if (state != 0) {
            if (state != 1) {
               throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
               ResultChecks.throwOnFailure(outcome)
            } catch (e: Exception) {
               return@run e
            }
         } else {
            // This check sits outside the try, so a failed starting result is thrown instead of
            // wrapped.
            ResultChecks.throwOnFailure(outcome)
            try {
               val userApi: UserApi = repository.userApi
               // The label is set before calling, so a suspended unfollowUser resumes into state 1
               // with its reply as outcome.
               label = 1
               outcome = userApi.unfollowUser(userId, targetUserId, this)
               if (outcome === suspended) {
                  return suspended
               }
            } catch (e: Exception) {
               return@run e
            }
         }
         try {
            if ((outcome as SimpleResult).success) {
               // The cache changes only after a confirmed success, so a refused or throwing call
               // leaves it untouched.
               repository.followingCache.removeFollowing(currentUserId, targetUserId)
               return FetchResult.SuccessResult(Unit)
            }
            return FetchResult.ErrorResult(UserFollowingRepositoryImpl.UnfollowUserError(null))
         } catch (e: Exception) {
            e
         }
      }
      return FetchResult.ErrorResult(UserFollowingRepositoryImpl.UnfollowUserError(error))
   }
}
