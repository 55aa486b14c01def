/*
 * Builds a ContextRepository from the scope's Android context, using its application context when
 * that is not null and the given context otherwise.
 */
package unnamed

class AppContextFactory : Function2<Scope, sr2, ContextRepository> {
    override fun invoke(
        p1: Scope,
        p2: sr2,
    ): ContextRepository {
        val context = p1.androidContext()
        val appContext = context.applicationContext ?: context
        return ContextRepository(
            ContextDataSource(
                appContext,
            ),
        )
    }
}
