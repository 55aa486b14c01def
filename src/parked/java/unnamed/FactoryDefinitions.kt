/*
 * One function object stands in for many dependency definitions: caseIndex picks which object to
 * build, and each case pulls its dependencies from a ViewModelScope through get(class, null, null)
 * before calling a constructor. Case 8 reads only the params argument. Cases 3 and 14 need nothing
 * from the scope, while every other case uses it. Any index not matched by a case, such as a
 * negative number or 15, falls through to building a TokenWalletUseCase.
 */
package unnamed

class FactoryDefinitions(val caseIndex: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, params: Any?): Any? {
        // Case 8 is handled before the cast, so for it the scope may be any value, including null;
        // no other case reads params.
        if (caseIndex == 8) {
            return (params as Builder).config
        }
        // For every case except 8, a scope that is not a ViewModelScope fails here with a
        // ClassCastException.
        scope as ViewModelScope
        return when(caseIndex){
            0->AiCreationRepositoryHolder(scope.get(
                DataSource::class,
                null,
                null
            ))
            // Twelve arguments in constructor order, with the logger in eighth place; adding or
            // moving a dependency means keeping this order in step with the constructor.
            1->WatchboxMyDesignsViewModel(
                scope.get(
                    FlowUserStateUseCase::class,
                    null,
                    null
                ),
                scope.get(
                    FlowConnectedDeviceListingUseCase::class,
                    null,
                    null
                ),
                scope.get(
                    AppInfoSnapshotProvider::class,
                    null,
                    null
                ),
                scope.get(
                    WatchfaceSubmitter::class,
                    null,
                    null
                ),
                scope.get(
                    WatchfaceListMapper::class,
                    null,
                    null
                ),
                scope.get(
                    ProductSlotsBuilder::class,
                    null,
                    null
                ),
                scope.get(
                    ConnectedDeviceHolder::class,
                    null,
                    null
                ),
                loggerFor(scope, "WatchboxMyDesignsViewModel"),
                scope.get(
                    UserAppStateRepositoryHolder::class,
                    null,
                    null
                ),
                scope.get(
                    ModifyUserAppStateUseCase::class,
                    null,
                    null
                ),
                scope.get(
                    FeatureFlagChecker::class,
                    null,
                    null
                ),
                scope.get(
                    AiCreationJobStateUseCase::class,
                    null,
                    null
                )
            )
            // The logger tag is the literal given here, which differs in casing from the class
            // name.
            2->AospPairingViewModel(
                scope.get(
                    PairingRepository::class,
                    null,
                    null
                ),
                scope.get(
                    ConnectedDeviceHolder::class,
                    null,
                    null
                ),
                scope.get(
                    UserAuthHolder::class,
                    null,
                    null
                ),
                loggerFor(scope, "AOSPPairingViewModel")
            )
            3->ParseInstallationIdProvider()
            // contextOf reads the context from the scope itself rather than through a get lookup.
            4->ContextProvider(contextOf(scope))
            5->{
                // Opens facer_database.db and wraps the driver with a logger
                val driverFactory: DriverFactory = scope.get(
                    DriverFactory::class,
                    null,
                    null
                )
                // A new open-helper factory and callback are made on each call; the callback
                // receives an empty VersionCallback array.
                val openHelperFactory = DbUtil()
                val callback = DatabaseDriver.Callback(arrayOf<VersionCallback>())
                // The context for the database comes from the DriverFactory resolved just above,
                // not from the scope.
                val context = driverFactory.context
                val openHelper = openHelperFactory.create(
                    OpenHelper.Configuration(context, "facer_database.db", callback, false, false)
                )
                // The LoggingDriver wraps the DatabaseDriver, so AppDatabaseImpl issues every
                // statement through the logging layer, with User and WatchfaceSyncHistory adapters
                // passed in that order.
                val databaseDriver = DatabaseDriver(openHelper, null, 20)
                val loggingDriver = LoggingDriver(databaseDriver, SqlLogger(9))
                AppDatabaseImpl(
                    loggingDriver,
                    UserAdapter(),
                    WatchfaceSyncHistoryAdapter()
                )
            }
            6->ServiceLocatorAdapter(
                scope.get(
                    ServiceLocator2::class,
                    null,
                    null
                )
            )
            // JobErrorReporter is resolved twice, once for the inner TokenWalletRepositoryImpl and
            // once for the outer ReportingWalletRepository; whether both calls return the same
            // instance depends on how the scope binds that type.
            7->ReportingWalletRepository(
                TokenWalletRepositoryImpl(
                    scope.get(
                        WalletApi::class,
                        null,
                        null
                    ), scope.get(
                        UserStateDbDataSource::class,
                        null,
                        null
                    ), scope.get(
                        StatefulSource::class,
                        null,
                        null
                    ), scope.get(
                        TokenWalletDataSource::class,
                        null,
                        null
                    ), scope.get(
                        JobErrorReporter::class,
                        null,
                        null
                    ), scope.get(
                        BillingConnection::class,
                        null,
                        null
                    )
                ), scope.get(
                    JobErrorReporter::class,
                    null,
                    null
                )
            )
            9->GetRemoteValueUseCase(
                scope.get(
                    AppPreferences::class,
                    null,
                    null
                )
            )
            10->AppStateSource(
                scope.get(
                    AppStateStore::class,
                    null,
                    null
                )
            )
            11->AdUnitIds(
                scope.get(
                    GetPlatformInfoUseCase::class,
                    null,
                    null
                )
            )
            12->WristSelfieUseCase(
                scope.get(
                    WristSelfieRepository::class,
                    null,
                    null
                ),
                scope.get(
                    ConnectedDeviceHolder::class,
                    null,
                    null
                ),
                scope.get(
                    UserAuthHolder::class,
                    null,
                    null
                )
            )
            // The logger is requested with the tag "VEESync".
            13->VeeSyncCoordinator(
                scope.get(
                    RenderPackageFetcher::class,
                    null,
                    null
                ),
                loggerFor(scope, "VEESync")
            )
            // Case 14 needs no dependencies; the else branch below returns directly and resolves
            // TokenWalletRepository.
            14->IosPermissions()
            else-> return TokenWalletUseCase(scope.get(TokenWalletRepository::class, null, null))
        }
    }

}
