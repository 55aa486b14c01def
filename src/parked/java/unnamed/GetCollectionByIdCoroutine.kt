/*
 * Fetches one collection by id and options through the repository's collectionApi. It maps the
 * response with CollectionMappers.toCollection and returns it in a SuccessResult; otherwise it
 * returns an ErrorResult that wraps the caught exception in ResultSource.Failure. Label 0 issues
 * the call, and label 1 resumes after the call has suspended.
 */
package unnamed

@CoroutineDebugMetadata(
   c = "io.facer.kmm.data.repositories.CollectionRepositoryImpl\$getCollectionById\$2",
   f = "CollectionRepositoryImpl.kt",
   l = [20],
   m = "invokeSuspend"
)
public class GetCollectionByIdCoroutine(
   @JvmField public val repository: CollectionRepository,
   @JvmField public val collectionId: String,
   @JvmField public val options: ChartQuery,
   completion: CoroutineContinuation<*>?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
   @JvmField
   public var label: Int = 0

   override fun create(value: Any?, completion: CoroutineContinuation<*>): CoroutineContinuation<Unit> {
      return GetCollectionByIdCoroutine(repository, collectionId, options, completion) as CoroutineContinuation<Unit>
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      return (create(p1 as CoroutineScope2?, p2 as CoroutineContinuation<*>) as GetCollectionByIdCoroutine).invokeSuspend(Unit)
   }

   override fun invokeSuspend(result: Any): Any? {
      val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
      val state = label
      var outcome: Any? = result
      // Any failure of the call or of mapping its response ends up as an error result.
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
            // Unlike the resume path, this check sits outside the try, so a failed starting result
            // is thrown instead of wrapped.
            ResultChecks.throwOnFailure(outcome)
            try {
               val api: CollectionApi = repository.collectionApi
               // The label is set before calling, so a suspended call resumes into state 1 with
               // the response as outcome.
               label = 1
               outcome = api.getCollectionById(collectionId, options, this)
               if (outcome === suspended) {
                  return suspended
               }
            } catch (e: Exception) {
               return@run e
            }
         }
         try {
            // Both the cast and the mapping run inside the try, so a response of another type also
            // becomes an ErrorResult.
            val collection = CollectionMappers.toCollection(outcome as ParseCollection)
            return FetchResult.SuccessResult(collection)
         } catch (e: Exception) {
            e
         }
      }
      val failure = ResultSource.Failure(error)
      return FetchResult.ErrorResult(failure)
   }
}
