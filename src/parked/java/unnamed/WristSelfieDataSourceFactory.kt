package unnamed

/**
 * Koin factory to create a [SelfieRepository] instance for dependency injection.
 */
class WristSelfieDataSourceFactory :
    Function2<Scope, ParametersHolder, SelfieRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SelfieRepository {
        // The database is resolved by type and the data source by the WristSelfieDbDataSource
        // name.
        return SelfieRepository(
            scope.get(Reflection.factory.kotlinClass(FacerDatabase::class.java), null, null) as FacerDatabase,
            QualifierFactory.get(scope, "WristSelfieDbDataSource")
        )
    }

}
