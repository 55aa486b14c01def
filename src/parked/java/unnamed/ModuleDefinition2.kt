/*
 * A two-argument function whose branch is fixed at construction by id, and invoke switches on it.
 * Most branches cast the first argument to mz2 and fill each constructor argument from scope.b,
 * called with that argument's class and two nulls and then cast to it. Those branches build a
 * service, adapter or view model. Other branches ignore the scope and compute a value from the
 * second argument: a rounded offset, the two halves of a Long, or a list of fields. Ids outside 0
 * to 21 all reach the final branch.
 */
package unnamed

/**
 * Several dependency factories and state-saving lambdas in one class; [id] selects which one runs.
 */
class ModuleDefinition2 : (Any?, Any?) -> Any? {
    /**
     * Values 0 to 21 pick their own branch, and any other value, including a negative one, picks
     * the else branch.
     */
    val id: Int

    // Always selects case 4, whatever index is passed.
    constructor(index: Int) {
        id = 4
    }

    /**
     * Stores index unchanged with no range check, so an out-of-range index silently selects the
     * StatisticsService branch.
     */
    constructor(index: Int, marker: Byte) {
        id = index
    }

    /**
     * Each branch casts its arguments to the types it needs, so a wrong type makes the cast throw
     * instead of returning a value.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (id) {
        0 -> {
            val scope = first as mz2
            ContextualService(
                scope.b(ServiceSettings::class, null, null) as ServiceSettings,
                ContextChecks.context(scope),
                scope.b(SharedClient::class, null, null) as SharedClient,
            )
        }
        1 -> {
            val scope = first as mz2
            AppStateManager(
                scope.b(PreferencesStore::class, null, null) as PreferencesStore,
                scope.b(SessionStore::class, null, null) as SessionStore,
                ContextChecks.context(scope),
                scope.b(EventReporter::class, null, null) as EventReporter,
            )
        }
        2 -> {
            val intValue = first as Int
            // If second is not Ltr, the factor is 1 + 1 = 2, so intValue 7 gives round(2 * 3.5) =
            // 7. For Ltr it is 1 - 1 = 0, so the result is 0.
            Math.round((1 + (if (second as ro1 != ro1.Ltr) -1.0f * -1 else -1.0f)) * (intValue / 2.0f))
        }
        3 -> {
            val value = second as oh0
            // m() is clamped to the range -0.5 to 0.5, so 0.8 becomes 0.5 and -2 becomes -0.5,
            // while l() and o() pass through.
            listOf(value.l(), value.m().coerceIn(-0.5f, 0.5f), value.o())
        }
        4 -> {
            // The call's result is dropped and Unit is returned; second is not read.
            xD0.a(first as o30, lX.u(1))
            Unit
        }
        // Uses equals, so two nulls compare true.
        5 -> first == second
        6 -> {
            val scope = first as mz2
            MainViewModel(
                scope.b(PrimaryRepository::class, null, null) as PrimaryRepository,
                scope.b(ProfileRepository::class, null, null) as ProfileRepository,
                scope.b(PermissionsHelper::class, null, null) as PermissionsHelper,
                scope.b(ActivityRepository::class, null, null) as ActivityRepository,
                scope.b(GoalsRepository::class, null, null) as GoalsRepository,
                scope.b(HistoryRepository::class, null, null) as HistoryRepository,
                scope.b(RemindersRepository::class, null, null) as RemindersRepository,
            )
        }
        7 -> {
            val scope = first as mz2
            DetailsViewModel(
                scope.b(DetailsRepository::class, null, null) as DetailsRepository,
                scope.b(DetailsFormatter::class, null, null) as DetailsFormatter,
                scope.b(ShareService::class, null, null) as ShareService,
                scope.b(LinksRepository::class, null, null) as LinksRepository,
            )
        }
        // Reads neither argument and builds a new formatter on each call.
        8 -> SimpleFormatter()
        9 -> {
            val scope = first as mz2
            // The string passed to ContextChecks.logger matches the class being built.
            GarminSyncTransport(
                scope.b(GarminApiClient::class, null, null) as GarminApiClient,
                scope.b(SyncStateStore::class, null, null) as SyncStateStore,
                ContextChecks.logger(scope, "GarminSyncTransport"),
            )
        }
        10 -> {
            val scope = first as mz2
            PreferencesObserver(scope.b(PreferencesStore::class, null, null) as PreferencesStore)
        }
        11 -> {
            val scope = first as mz2
            SuppliedValueService(
                scope.b(ValueRegistry::class, null, null) as ValueRegistry,
                (scope.b(ValueSupplier::class, null, null) as ValueSupplier).supply(),
            )
        }
        12 -> {
            val scope = first as mz2
            val local = scope.b(LocalDataSource::class, null, null) as LocalDataSource
            val remote = scope.b(RemoteDataSource::class, null, null) as RemoteDataSource
            val cache = scope.b(CacheDataSource::class, null, null) as CacheDataSource
            val sync = scope.b(SyncDataSource::class, null, null) as SyncDataSource
            // Lookups run local, remote, cache, sync, but sync is passed before cache, so the
            // constructor's parameter order is what matters.
            CompositeRepository(local, remote, sync, cache)
        }
        13 -> {
            val value = second as n43
            // Splits a into its high and low 32 bits, so 0x0000000500000003 gives [5, 3]. A low
            // half of 0xFFFFFFFF becomes -1, since toInt keeps the sign bit.
            arrayListOf((value.a shr 32).toInt(), (0xffffffffL and value.a).toInt())
        }
        14 -> {
            val scope = first as cy2
            val value = second as eu1
            val firstValue = value.a_4
            // One entry per field (a_4, b, c), each paired with its own dy2 constant (C, D, E) and
            // the same scope.
            arrayListOf(
                dy2.a(eu1.a(firstValue), dy2.C, scope),
                dy2.a(eu1.c(value.b), dy2.D, scope),
                dy2.a(eu1.b(value.c), dy2.E, scope),
            )
        }
        // Reads only second, and first is ignored.
        15 -> (second as nI2).c()
        16 -> {
            val value = second as h33
            // The flag is true only when f.value is Y02.Vertical; a value that is not a Y02 makes
            // the cast throw.
            listOf(value.a.c(), (value.f.value as Y02) == Y02.Vertical)
        }
        17 -> {
            val scope = first as mz2
            SharedClientAdapter(scope.b(SharedClient::class, null, null) as SharedClient)
        }
        18 -> {
            val scope = first as mz2
            ExportService(
                scope.b(ExportRepository::class, null, null) as ExportRepository,
                scope.b(ExportWriter::class, null, null) as ExportWriter,
            )
        }
        19 -> {
            val scope = first as mz2
            UploadService(
                scope.b(UploadRepository::class, null, null) as UploadRepository,
                scope.b(UploadScheduler::class, null, null) as UploadScheduler,
            )
        }
        20 -> {
            val scope = first as mz2
            // Needs a SharedClientAdapter from the scope, the type that branch 17 constructs.
            ExecuteGarminSyncUseCase(
                scope.b(GarminSyncRepository::class, null, null) as GarminSyncRepository,
                scope.b(GarminSyncSettings::class, null, null) as GarminSyncSettings,
                scope.b(SharedClientAdapter::class, null, null) as SharedClientAdapter,
                ContextChecks.logger(scope, "ExecuteGarminSyncUseCase"),
            )
        }
        21 -> {
            val scope = first as mz2
            FeatureService(scope.b(FeatureRepository::class, null, null) as FeatureRepository)
        }
        else -> {
            // Handles id 22 and every id outside 0 to 21.
            val scope = first as mz2
            StatisticsService(scope.b(StatisticsRepository::class, null, null) as StatisticsRepository)
        }
    }
}
