/*
 * Builds objects from resolved dependencies or converts values for saving, with invoke dispatching
 * on variant. Most branches read obj as a DependencyScope and look up each dependency with
 * scope.get, passing the class object from KoinHolder.resolver, an optional qualifier and optional
 * parameters. They then return a newly constructed object on each call. Other branches merge a
 * coroutine context element, unwrap held values, or turn text units and span styles into lists.
 * Arguments are cast to the types the chosen branch expects, so a mismatched argument throws
 * ClassCastException. Any variant without its own branch builds WristSelfieLikes from two strings.
 */
package unnamed

import io.facer.kmm.data.datasources.network.FacerInternalAdApi
import io.facer.kmm.data.datasources.network.UserApi
import kotlin.coroutines.CoroutineContext

// Several dependency definitions and saver lambdas share this class; [variant] selects the one that runs.
class DependencyDefinition2(@JvmField val variant: Int) : Function2<Any?, Any?, Any?> {

    /**
     * obj2 is ignored by every dependency branch; only variants 1 and 9 to 13 and the fallback
     * read it.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = obj as DependencyScope
                // Lookups that pass null for both the qualifier and the parameters use the
                // unqualified binding for the class.
                val sessionStore = scope.get(KoinHolder.resolver.kotlinClass(DictationSessionStore::class.java), null, null) as DictationSessionStore
                DictationSessionController(sessionStore)
            }
            1 -> {
                val context = obj as CoroutineContext
                val element = obj2 as CoroutineContext.Element
                // Adding to a CoroutineContext replaces any element with the same key. A
                // CopyableContextElement is first swapped for its copyForChild result, so the
                // merged context receives that result instead of the original element.
                if (element is CopyableContextElement) {
                    context + element.copyForChild()
                } else {
                    context + element
                }
            }
            2 -> {
                val scope = obj as DependencyScope
                val classes = KoinHolder.resolver
                val source = scope.get(classes.kotlinClass(DictationSource::class.java), null, null) as DictationSource
                val stateStore = scope.get(classes.kotlinClass(StateStore::class.java), null, null) as StateStore
                val repository = scope.get(classes.kotlinClass(DictationRepository::class.java), null, null) as DictationRepository
                DictationViewModel(source, stateStore, repository)
            }
            3 -> {
                val scope = obj as DependencyScope
                val classes = KoinHolder.resolver
                val selfieState = scope.get(classes.kotlinClass(WristSelfieState::class.java), null, null) as WristSelfieState
                val selfieLoader = scope.get(classes.kotlinClass(WristSelfieLoader::class.java), null, null) as WristSelfieLoader
                val newWristSelfieUseCase = scope.get(classes.kotlinClass(NewWristSelfieUseCase::class.java), null, null) as NewWristSelfieUseCase
                val selfieUploader = scope.get(classes.kotlinClass(WristSelfieUploader::class.java), null, null) as WristSelfieUploader
                val watchfaceLookup = scope.get(classes.kotlinClass(WatchfaceLookup::class.java), null, null) as WatchfaceLookup
                val eventTracker = scope.get(classes.kotlinClass(EventTracker::class.java), null, null) as EventTracker
                val selfieSharer = scope.get(classes.kotlinClass(WristSelfieSharer::class.java), null, null) as WristSelfieSharer
                val likeToggle = scope.get(classes.kotlinClass(WristSelfieLikeToggle::class.java), null, null) as WristSelfieLikeToggle
                val watchfaceDetails = scope.get(classes.kotlinClass(WatchfaceDetailsUseCase::class.java), null, null) as WatchfaceDetailsUseCase
                val watchfaceSync = scope.get(classes.kotlinClass(WatchfaceSyncUseCase::class.java), null, null) as WatchfaceSyncUseCase
                val photoStorage = scope.get(classes.kotlinClass(PhotoStorage::class.java), null, null) as PhotoStorage
                val commentsLoader = scope.get(classes.kotlinClass(WristSelfieCommentsLoader::class.java), null, null) as WristSelfieCommentsLoader
                val commentSender = scope.get(classes.kotlinClass(WristSelfieCommentSender::class.java), null, null) as WristSelfieCommentSender
                val photoProcessor = scope.get(classes.kotlinClass(PhotoProcessor::class.java), null, null) as PhotoProcessor
                val currentUser = scope.get(classes.kotlinClass(CurrentUserUseCase::class.java), null, null) as CurrentUserUseCase
                // The logger is the only dependency in this branch resolved with parameters,
                // passed as LoggerParams(1).
                val loggerParams = LoggerParams(1)
                val logger = scope.get(classes.kotlinClass(TaggedLogger::class.java), null, loggerParams) as TaggedLogger
                val remoteConfig = scope.get(classes.kotlinClass(RemoteConfigValues::class.java), null, null) as RemoteConfigValues
                // The constructor takes the resolved values in a different order from the lookups
                // above, with photoStorage after commentSender. The arguments must follow the
                // constructor's parameter positions, not the lookup order.
                WristSelfieViewModel(
                    selfieState, selfieLoader, newWristSelfieUseCase, selfieUploader, watchfaceLookup, eventTracker,
                    selfieSharer, likeToggle, watchfaceDetails, watchfaceSync, commentsLoader, commentSender,
                    photoStorage, photoProcessor, currentUser, logger, remoteConfig
                )
            }
            4 -> {
                val scope = obj as DependencyScope
                val keyValueStore3 = scope.get(KoinHolder.resolver.kotlinClass(KeyValueStore3::class.java), null, null) as KeyValueStore3
                KeyValueStoreAdapter(keyValueStore3)
            }
            // Variants 5 and 6 read neither argument and return a new instance on every call.
            5 -> InMemoryStore()
            6 -> InMemoryRegistry()
            7 -> {
                val scope = obj as DependencyScope
                val classes = KoinHolder.resolver
                val keyValueStore3 = scope.get(classes.kotlinClass(KeyValueStore3::class.java), null, null) as KeyValueStore3
                val configRepository = scope.get(classes.kotlinClass(ConfigRepository::class.java), null, null) as ConfigRepository
                val facerInternalAdApi = scope.get(classes.kotlinClass(FacerInternalAdApi::class.java), null, null) as FacerInternalAdApi
                val apiEnvironment = scope.get(classes.kotlinClass(ApiEnvironment::class.java), null, null) as ApiEnvironment
                // The dispatcher comes from Assertions.dispatcherOf rather than from a scope.get
                // lookup, unlike the other four dependencies here.
                val dispatcher = Assertions.dispatcherOf(scope)
                InternalAdRepository(keyValueStore3, configRepository, facerInternalAdApi, apiEnvironment, dispatcher)
            }
            8 -> {
                val scope = obj as DependencyScope
                val classes = KoinHolder.resolver
                val watchfaceRepository3 = scope.get(classes.kotlinClass(WatchfaceRepository3::class.java), null, null) as WatchfaceRepository3
                val userApi = scope.get(classes.kotlinClass(UserApi::class.java), null, null) as UserApi
                val authTokenStore = scope.get(classes.kotlinClass(AuthTokenStore::class.java), null, null) as AuthTokenStore
                val keyValueStore3 = scope.get(classes.kotlinClass(KeyValueStore3::class.java), null, null) as KeyValueStore3
                // The dispatcher is resolved with the "Default" qualifier, which selects the
                // AppDispatcher binding registered under that qualifier; every other lookup in
                // this branch is unqualified.
                val qualifier = CommonUtils.qualifier("Default")
                val dispatcher = scope.get(classes.kotlinClass(AppDispatcher::class.java), qualifier, null) as AppDispatcher
                val keyValueStore2 = scope.get(classes.kotlinClass(KeyValueStore2::class.java), null, null) as KeyValueStore2
                val timeSource = scope.get(classes.kotlinClass(SystemTimeDataSource::class.java), null, null) as SystemTimeDataSource
                val apiEnvironment = scope.get(classes.kotlinClass(ApiEnvironment::class.java), null, null) as ApiEnvironment
                // Variants 8, 15, 17 and 19 build their logger through Assertions.taggedLogger
                // with a fixed tag string, while variant 3 resolves TaggedLogger through
                // scope.get.
                val logger = Assertions.taggedLogger(scope, "RiiiverAuthRepository")
                RiiiverAuthRepository(watchfaceRepository3, userApi, authTokenStore, keyValueStore3, dispatcher, keyValueStore2, timeSource, apiEnvironment, logger)
            }
            // Returns the held value and ignores obj.
            9 -> (obj2 as SavedValueHolder).value
            10 -> {
                val saveScope = obj as SaveScope
                val unit = obj2 as PackedTextUnit?
                val unspecified = PackedTextUnit.unspecified
                // A unit equal to the unspecified value is saved as false instead of a list. Any
                // other unit becomes a two-entry list: first the numeric value from
                // PackedTextUnit.valueOf, then the unit type wrapped in PackedUnitType and passed
                // through unitTypeSaver.
                if (unit != null && PackedTextUnit.areEqual(unit.packed, unspecified)) {
                    false
                } else {
                    arrayListOf<Any?>(
                        PackedTextUnit.valueOf(unit!!.packed),
                        StyleSavers.save(PackedUnitType(PackedTextUnit.typeOf(unit.packed)), StyleSavers.unitTypeSaver, saveScope)
                    )
                }
            }
            11 -> {
                val saveScope = obj as SaveScope
                val style = obj2 as TextSpanStyle
                // Foreground and background share colorSaver, and font size and letter spacing
                // share textUnitSaver. The foreground is read through color(), while the
                // background is wrapped directly.
                val colorSaver = StyleSavers.colorSaver
                val textUnitSaver = StyleSavers.textUnitSaver
                // The list positions form the saved layout, 14 entries in all: foreground, font
                // size, weight, style and synthesis, a constant -1 at index 5, and the raw font
                // feature settings at index 6. These are followed by letter spacing, baseline
                // shift, geometric transform, locale list, background, decoration and shadow.
                // Inserting or moving an entry shifts every later index for whatever reads the
                // list back.
                arrayListOf<Any?>(
                    StyleSavers.save(PackedColor(style.foreground.color()), colorSaver, saveScope),
                    StyleSavers.save(PackedTextUnit(style.fontSize), textUnitSaver, saveScope),
                    StyleSavers.save(style.fontWeight, StyleSavers.fontWeightSaver, saveScope),
                    StyleSavers.save(style.fontStyle, StyleSavers.fontStyleSaver, saveScope),
                    StyleSavers.save(style.fontSynthesis, StyleSavers.fontSynthesisSaver, saveScope),
                    -1,
                    style.fontFeatureSettings,
                    StyleSavers.save(PackedTextUnit(style.letterSpacing), textUnitSaver, saveScope),
                    StyleSavers.save(style.baselineShift, StyleSavers.baselineShiftSaver, saveScope),
                    StyleSavers.save(style.geometricTransform, StyleSavers.geometricTransformSaver, saveScope),
                    StyleSavers.save(style.localeList, StyleSavers.localeListSaver, saveScope),
                    StyleSavers.save(PackedColor(style.background), colorSaver, saveScope),
                    StyleSavers.save(style.decoration, StyleSavers.decorationSaver, saveScope),
                    StyleSavers.save(style.shadow, StyleSavers.shadowSaver, saveScope)
                )
            }
            // Returns the watchface's key and ignores obj.
            12 -> (obj2 as KeyedWatchface).key
            // obj2 is cast to a nullable Int and handed to itemAt unchanged, so a null index
            // reaches itemAt as null.
            13 -> (obj as IndexedLookup).itemAt(obj2 as Int?)
            14 -> {
                // Variants 14 and 16 each wrap a single resolved dependency in a new use case.
                val scope = obj as DependencyScope
                val deviceRepository = scope.get(KoinHolder.resolver.kotlinClass(DeviceRepository::class.java), null, null) as DeviceRepository
                DeviceConnectionUseCase(deviceRepository)
            }
            15 -> {
                val scope = obj as DependencyScope
                val classes = KoinHolder.resolver
                val deviceRepository = scope.get(classes.kotlinClass(DeviceRepository::class.java), null, null) as DeviceRepository
                val devicePreferences = scope.get(classes.kotlinClass(DevicePreferences::class.java), null, null) as DevicePreferences
                val logger = Assertions.taggedLogger(scope, "GetDeviceListUseCase")
                GetDeviceListUseCase(deviceRepository, devicePreferences, logger)
            }
            16 -> {
                val scope = obj as DependencyScope
                val settingsStore = scope.get(KoinHolder.resolver.kotlinClass(WatchfaceSettingsStore::class.java), null, null) as WatchfaceSettingsStore
                WatchfaceSettingsUseCase(settingsStore)
            }
            17 -> {
                val scope = obj as DependencyScope
                val classes = KoinHolder.resolver
                val cameraSource = scope.get(classes.kotlinClass(CameraSource::class.java), null, null) as CameraSource
                val remoteSource = scope.get(classes.kotlinClass(WristSelfieRemoteSource::class.java), null, null) as WristSelfieRemoteSource
                val imageUploader = scope.get(classes.kotlinClass(ImageUploader::class.java), null, null) as ImageUploader
                val photoStorage = scope.get(classes.kotlinClass(PhotoStorage::class.java), null, null) as PhotoStorage
                val configRepository = scope.get(classes.kotlinClass(ConfigRepository::class.java), null, null) as ConfigRepository
                val selfieUploader = scope.get(classes.kotlinClass(WristSelfieUploader::class.java), null, null) as WristSelfieUploader
                val photoProcessor = scope.get(classes.kotlinClass(PhotoProcessor::class.java), null, null) as PhotoProcessor
                val eventTracker = scope.get(classes.kotlinClass(EventTracker::class.java), null, null) as EventTracker
                val selfieCache = scope.get(classes.kotlinClass(WristSelfieCache::class.java), null, null) as WristSelfieCache
                val remoteConfig = scope.get(classes.kotlinClass(RemoteConfigValues::class.java), null, null) as RemoteConfigValues
                val logger = Assertions.taggedLogger(scope, "NewWristSelfieUseCase")
                // As in variant 3, the constructor order differs from the lookup order:
                // photoProcessor is passed before configRepository.
                NewWristSelfieUseCase(
                    cameraSource, remoteSource, imageUploader, photoStorage, photoProcessor, configRepository,
                    selfieUploader, eventTracker, selfieCache, remoteConfig, logger
                )
            }
            18 -> {
                val scope = obj as DependencyScope
                val classes = KoinHolder.resolver
                val userWatchfaces = scope.get(classes.kotlinClass(UserWatchfaceRepository::class.java), null, null) as UserWatchfaceRepository
                val currentUser = scope.get(classes.kotlinClass(CurrentUserUseCase::class.java), null, null) as CurrentUserUseCase
                val ownership = scope.get(classes.kotlinClass(WatchfaceOwnershipUseCase::class.java), null, null) as WatchfaceOwnershipUseCase
                val imageUploader = scope.get(classes.kotlinClass(ImageUploader::class.java), null, null) as ImageUploader
                // imageUploader is passed before ownership, the reverse of the lookup order.
                WatchfaceSyncStatusUseCase(userWatchfaces, currentUser, imageUploader, ownership)
            }
            // Variant 19 is the last numbered branch. Any larger or negative variant reaches the
            // fallback below, which casts both arguments to String.
            19 -> {
                val scope = obj as DependencyScope
                val classes = KoinHolder.resolver
                val ctaProvider = scope.get(classes.kotlinClass(CtaProvider::class.java), null, null) as CtaProvider
                val shouldShowInterstitialAdUseCase = scope.get(classes.kotlinClass(ShouldShowInterstitialAdUseCase::class.java), null, null) as ShouldShowInterstitialAdUseCase
                val getUserOwnsWatchfaceByIdUseCase = scope.get(classes.kotlinClass(GetUserOwnsWatchfaceByIdUseCase::class.java), null, null) as GetUserOwnsWatchfaceByIdUseCase
                val riiiverAuthChecker = scope.get(classes.kotlinClass(RiiiverAuthChecker::class.java), null, null) as RiiiverAuthChecker
                val logger = Assertions.taggedLogger(scope, "ResolveWatchfaceSyncCtaUseCase")
                WatchfaceSyncCtaResolver(ctaProvider, shouldShowInterstitialAdUseCase, getUserOwnsWatchfaceByIdUseCase, riiiverAuthChecker, logger)
            }
            else -> WristSelfieLikes(obj as String, obj2 as String)
        }
    }
}
