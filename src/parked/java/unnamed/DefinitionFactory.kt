/*
 * Implements one two-argument function whose behaviour is picked by the id fixed at construction,
 * so a single class can serve as many different definition lambdas. Most ids treat the first
 * argument as an InjectionScope, resolve their collaborators from it by class, and return a newly
 * built object. Ids 10 to 12 instead act as state-saving steps over a StateSaverScope, id 13
 * builds a parametrized serializer from a class and its type arguments, and id 14 is a fold step
 * over coroutine context elements. Every id outside 0 to 19 falls through to the final branch. No
 * state is kept between calls except the id.
 */
package unnamed

import android.content.Context
import io.facer.kmm.data.datasources.network.WristSelfieApi
import kotlin.coroutines.CoroutineContext

// Builds the value of one dependency definition (or saver / context fold step), selected by id.
class DefinitionFactory(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch returns from inside the when. If an argument has the wrong type for the chosen
     * branch, the first cast throws ClassCastException. Each scope.get result is also cast to
     * exactly the class it was requested by.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only the fold step (id 14) reads this default, so an element it does not count passes
        // the accumulator through unchanged.
        var result = first
        when (id) {
            0 -> {
                val scope = first as InjectionScope
                // In the injection branches the parameters are only type-checked and never read.
                second as InjectionParameters
                // Resolves by class alone, with a null qualifier and null parameters; nearly every
                // lookup below has this same shape.
                val fetcher = scope.get(RenderPackageFetcher::class, null, null) as RenderPackageFetcher
                val dispatcher = ScopeExtensions.getDispatcher(scope)
                return ResourceDispatcherHolder(fetcher, dispatcher)
            }
            1 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val sessionManager = scope.get(SessionManager2::class, null, null) as SessionManager2
                return AcknowledgeAiCreationRevealUseCase(sessionManager)
            }
            2 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val connectedDevice = scope.get(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder
                val configRepository = scope.get(ConfigRepository::class, null, null) as ConfigRepository
                val imageLoader = scope.get(LookImageLoader::class, null, null) as LookImageLoader
                val trackEventUseCase = scope.get(TrackEventUseCase::class, null, null) as TrackEventUseCase
                val wristSelfiePublisher = scope.get(WristSelfiePublisher::class, null, null) as WristSelfiePublisher
                // The coroutine scope comes from a scope extension rather than a class lookup, so
                // it is not a separately resolved binding.
                val coroutineScope = ScopeExtensions.getCoroutineScope(scope)
                return AddLooksViewModel(
                    connectedDevice,
                    configRepository,
                    imageLoader,
                    trackEventUseCase,
                    wristSelfiePublisher,
                    coroutineScope,
                )
            }
            3 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val trackEventUseCase = scope.get(TrackEventUseCase::class, null, null) as TrackEventUseCase
                val settingsRepository = scope.get(AccountSettingsRepository::class, null, null) as AccountSettingsRepository
                val accountRepository = scope.get(AccountRepository::class, null, null) as AccountRepository
                return AccountViewModel(trackEventUseCase, settingsRepository, accountRepository)
            }
            4 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val context: Context = AndroidScopeExtensions.androidContext(scope)
                return ContextHolder(context)
            }
            5 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val context: Context = AndroidScopeExtensions.androidContext(scope)
                val priceLookup: PriceLookup = PriceLookup.getInstance()
                // The "Default" name selects the dispatcher registered under that qualifier rather
                // than the unqualified AppDispatcher binding.
                val qualifier = Qualifiers.named("Default")
                val dispatcher = scope.get(AppDispatcher::class, qualifier, null) as AppDispatcher
                return BillingClientDelegate(context, priceLookup, dispatcher)
            }
            6 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val httpClient = scope.get(ApiHttpClient::class, null, null) as ApiHttpClient
                // getEnvironmentInfo() is called once, here at build time, and only its result is
                // handed to the data source.
                val environmentInfo =
                    (scope.get(EnvironmentInfoSource::class, null, null) as EnvironmentInfoSource).getEnvironmentInfo()
                val sessionStore = scope.get(SessionStore::class, null, null) as SessionStore
                val logger = ScopeExtensions.getLogger(scope, "FeaturedAPI")
                return FeaturedDataSource(environmentInfo, httpClient, logger, sessionStore)
            }
            7 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val httpClient = scope.get(ApiHttpClient::class, null, null) as ApiHttpClient
                val sessionStore = scope.get(SessionStore::class, null, null) as SessionStore
                val logger = ScopeExtensions.getLogger(scope, "AiTokenApi")
                return AiTokenApiImpl(httpClient, sessionStore, logger)
            }
            8 -> {
                first as InjectionScope
                second as InjectionParameters
                // Neither argument is used beyond its type check.
                return CoroutineScopes.create()
            }
            9 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val api = scope.get(WristSelfieApi::class, null, null) as WristSelfieApi
                val cacheDataSource = scope.get(WristSelfieCacheDataSource::class, null, null) as WristSelfieCacheDataSource
                val dbDataSource = scope.get(WristSelfieDbDataSource::class, null, null) as WristSelfieDbDataSource
                val userState = scope.get(MemoryFeedStore::class, null, null) as MemoryFeedStore
                val userStateDb = scope.get(UserStateDbDataSource::class, null, null) as UserStateDbDataSource
                val logger = ScopeExtensions.getLogger(scope, "WristSelfieRepository")
                val events = scope.get(MutableEventQueue::class, null, null) as MutableEventQueue
                // Dispatcher and coroutine scope both come from scope extensions, as in branch 0.
                val dispatcher = ScopeExtensions.getDispatcher(scope)
                val coroutineScope = ScopeExtensions.getCoroutineScope(scope)
                // Constructor order differs from resolution order: userStateDb is passed before
                // userState, and logger goes last.
                return WristSelfieRepositoryImpl(
                    api,
                    cacheDataSource,
                    dbDataSource,
                    userStateDb,
                    userState,
                    events,
                    dispatcher,
                    coroutineScope,
                    logger,
                )
            }
            10 -> {
                first as StateSaverScope
                val holder = second as StateHolderImpl
                // The registries map is read through its raw arrays: keys and values are indexed
                // in parallel by slot, and metadata holds the control bytes.
                val registries = holder.registries
                val keys = registries.keys
                val values = registries.values
                val metadata = registries.metadata
                // Each metadata Long packs eight control bytes, one per slot. With three Longs,
                // lastIndex is 1, so only groups 0 and 1 are scanned and the final Long is never
                // read as a group.
                val lastIndex = metadata.size - 2
                val savedStates = holder.savedStates
                // Walks the open-addressing map group by group; a control byte below 0x80 marks a used slot.
                if (lastIndex >= 0) {
                    var groupIndex = 0
                    while (true) {
                        var group = metadata[groupIndex]
                        // The mask has the high bit of every byte set. The test equals the mask
                        // only when every byte in the group has its high bit set and its lowest
                        // bit clear, and such a group is skipped without scanning its slots.
                        if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // While groupIndex is below lastIndex the difference is negative, its
                            // inverse is non-negative, and the shift gives 0, so 8 slots are
                            // scanned. At groupIndex equal to lastIndex the shift gives 1, so only
                            // 7 are scanned.
                            val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((group and 0xffL) < 128L) {
                                    // For example, group 2 and slot 3 give index 19.
                                    val index = (groupIndex shl 3) + slot
                                    val key = keys[index]
                                    val saved = (values[index] as RegistryHolder).saveAll()
                                    // An empty save result removes any earlier entry for that key,
                                    // so stale state is not left behind.
                                    if (saved.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates.put(key, saved)
                                    }
                                }
                                // Shifting moves the next slot's control byte into the low eight
                                // bits that the test above checks.
                                group = group shr 8
                            }
                            // Only the last group scans fewer than eight slots, so this ends the
                            // walk after it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (groupIndex == lastIndex) {
                            break
                        }
                        groupIndex++
                    }
                }
                // Returning null rather than an empty map means nothing is stored when no registry
                // produced state.
                return if (savedStates.isEmpty()) null else savedStates
            }
            11 -> {
                val scope = first as StateSaverScope
                val entry = second as SavedItem.Entry
                val saver = Savers.entrySaver
                // The result is a two-element list: the tag first, then the content as saved by
                // the entry saver under the same scope.
                return arrayListOf(entry.tag, Savers.save(entry.content, saver, scope))
            }
            12 -> {
                val scope = first as StateSaverScope
                val spans = (second as SpanList).spans
                val size = spans.size
                // The list is pre-sized to the span count, and spans are saved in their original
                // order.
                val list = ArrayList<Any?>(size)
                val count = spans.size
                for (i in 0 until count) {
                    list.add(Savers.save(spans[i], Savers.spanSaver, scope))
                }
                return list
            }
            13 -> {
                val clazz = first as TypeClass
                val types = second as List<*>
                // The !! throws if no serializers are found for the type arguments. The last
                // argument to the lookup is true.
                val serializers = SerializerLookup.serializersForParameters(SerializationModules.empty, types, true)!!
                return SerializerLookup.parametrizedSerializerOrNull(clazz, serializers, ElementClassifierLambda(types, 15))
            }
            14 -> {
                // Counts thread-local context elements; a count of zero yields the element itself.
                val element = second as CoroutineContext.Element
                // Elements of any other type leave the accumulator as it came in.
                if (element is ThreadLocalContextElement) {
                    // A non-Int accumulator, such as an element stored by an earlier step, is
                    // treated as a count of 1.
                    val count = first as? Int
                    val intValue = count ?: 1
                    // Tracing from an accumulator of 0: the first thread-local element yields
                    // itself. A second one sees a non-Int accumulator, treats it as 1, and yields
                    // 2. A third then yields 3.
                    result = if (intValue == 0) element else intValue + 1
                }
                return result
            }
            15 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val repository = scope.get(DataRepository::class, null, null) as DataRepository
                return DataUseCase(repository)
            }
            16 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                // Resolved only for its null check; the use case keeps no reference to it.
                scope.get(ConnectedDeviceRepository::class, null, null) as ConnectedDeviceRepository
                return ConnectedDeviceUseCase()
            }
            17 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val repository = scope.get(StatusRepository::class, null, null) as StatusRepository
                return StatusUseCase(repository)
            }
            18 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val dataSource = scope.get(ConfigDataSource::class, null, null) as ConfigDataSource
                val cache = scope.get(ConfigCache::class, null, null) as ConfigCache
                return ConfigRepository(dataSource, cache)
            }
            19 -> {
                val scope = first as InjectionScope
                second as InjectionParameters
                val repository = scope.get(ItemRepository::class, null, null) as ItemRepository
                return ItemUseCase(repository)
            }
            else -> {
                // Any id not handled above, including negative ids, builds this checker.
                val scope = first as InjectionScope
                second as InjectionParameters
                val getUserStateUseCase = scope.get(GetUserStateUseCase::class, null, null) as GetUserStateUseCase
                val isRiiiverAuthCompleteUseCase =
                    scope.get(IsRiiiverAuthCompleteUseCase::class, null, null) as IsRiiiverAuthCompleteUseCase
                val logger = ScopeExtensions.getLogger(scope, "GetRequiredComplicationProviderRegistrarUseCase")
                return RiiiverAuthChecker(getUserStateUseCase, isRiiiverAuthCompleteUseCase, logger)
            }
        }
    }
}
