/*
 * Acts as one two-argument factory function whose kind picks among 22 behaviors. Most kinds
 * resolve dependencies by class from a CreationLocalHost scope and build a store, view model,
 * repository or use case. The rest read an indexed item, turn values into savable lists, draw
 * content, or compare two watchfaces. Kinds 0 to 20 are handled explicitly, and any other kind
 * falls through to the watchface comparison.
 */
package unnamed

import android.app.Application

class ModuleDefinitions(
    @JvmField val kind: Int,
    marker: Byte,
) : (Any?, Any?) -> Any? {

    // The single-argument form always builds the kind-20 definition.
    constructor(i: Int) : this(20, 0)

    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        if (kind == 0) {
            val scope = first as CreationLocalHost
            // Each resolve passes the class with a null qualifier and null parameters; only kind 3
            // passes a qualifier.
            val store0: DictationSessionStore =
                scope.resolve(KoinHolder.lookup.classOf(DictationSessionStore::class.java), null, null) as DictationSessionStore
            return StateStore(store0)
        }
        if (kind == 1) {
            val scope = first as CreationLocalHost
            val authService = scope.resolve(KoinHolder.lookup.classOf(AuthService::class.java), null, null) as AuthService
            val authConfig = scope.resolve(KoinHolder.lookup.classOf(AuthConfig::class.java), null, null) as AuthConfig
            val sessionStore = scope.resolve(KoinHolder.lookup.classOf(UserSessionStore::class.java), null, null) as UserSessionStore
            // The logger is tagged with a fixed name here, whereas kind 2 appends the page to its
            // tag.
            val logger = ContextResolver.logger(scope, "AuthenticationViewModelKMM")
            return AuthenticationViewModel(authService, authConfig, sessionStore, logger)
        }
        if (kind == 2) {
            val scope = first as CreationLocalHost
            val params = second as ParameterSet
            // The page is found by type among the parameters given with the request, so second
            // must be a ParameterSet holding a PageData.
            val page = params.getByType(KoinHolder.lookup.classOf(PageData::class.java)) as PageData
            // The tag is "LooksFeedViewModel:" followed by the page's string form.
            return FeedPresenterFactory.instance.create(page, ContextResolver.logger(scope, "LooksFeedViewModel:" + page))
        }
        if (kind == 3) {
            val scope = first as CreationLocalHost
            val application: Application = AndroidScopes.application(scope)
            val qualifier = Qualifiers.named("fileRootDirectory")
            // Resolves the String bound under the fileRootDirectory qualifier and uses it as the
            // base path.
            val basePath = scope.resolve(KoinHolder.lookup.classOf(String::class.java), qualifier, null) as String
            val config = scope.resolve(KoinHolder.lookup.classOf(ConfigRepository::class.java), null, null) as ConfigRepository
            return StorageViewModel(application, basePath, config)
        }
        if (kind == 4) {
            val scope = first as CreationLocalHost
            // Kinds 4 and 16 take their dispatcher from ContextResolver rather than resolving it
            // by class.
            val dispatcher = ContextResolver.dispatcher(scope)
            val systemTimeDataSource = scope.resolve(KoinHolder.lookup.classOf(SystemTimeDataSource::class.java), null, null) as SystemTimeDataSource
            return SystemTimeRepository(dispatcher, systemTimeDataSource)
        }
        // Kinds 5 and 6 need no dependencies and ignore both arguments.
        if (kind == 5) { return LocalStore() }
        if (kind == 6) { return LocalCache() }
        // Kinds 7 and 13 behave the same way and return the item at the given index, which may be
        // passed as null.
        if (kind == 7) { return (first as IndexedSource).itemAt(second as Int?) }
        if (kind == 8) {
            val scope = first as CreationLocalHost
            return GetFeedUseCase(scope.resolve(KoinHolder.lookup.classOf(FeedRepository::class.java), null, null) as FeedRepository)
        }
        if (kind == 9) {
            val scope = first as CreationLocalHost
            val keyValueStore = scope.resolve(KoinHolder.lookup.classOf(KeyValueStore::class.java), null, null) as KeyValueStore
            val systemTimeDataSource = scope.resolve(KoinHolder.lookup.classOf(SystemTimeDataSource::class.java), null, null) as SystemTimeDataSource
            val aiCreationStateHolder = scope.resolve(KoinHolder.lookup.classOf(AiCreationStateHolder::class.java), null, null) as AiCreationStateHolder
            return AiCreationUseCase(keyValueStore, systemTimeDataSource, aiCreationStateHolder)
        }
        if (kind == 10) {
            val attr = second as LetterSpacingAttr
            // Saves the letter spacing as a two-element list in the order first, second.
            return arrayListOf<Float>(attr.first, attr.second)
        }
        if (kind == 11) {
            val scope = first as SaveScope
            val link = second as HelpContent.HelpLink
            // Saves a help link as a list of its key and its value, with the value converted by
            // linkValueSaver in the given scope.
            return arrayListOf<Any?>(link.key, Savers.save(link.value, Savers.linkValueSaver, scope))
        }
        if (kind == 12) {
            val scope = first as SaveScope
            val quad = second as QuadValue
            val saver = Savers.quadPartSaver
            // Saves all four parts with the same saver in the order first to fourth, so a restorer
            // must read them back in that order.
            return arrayListOf<Any?>(
                Savers.save(quad.first, saver, scope),
                Savers.save(quad.second, saver, scope),
                Savers.save(quad.third, saver, scope),
                Savers.save(quad.fourth, saver, scope),
            )
        }
        if (kind == 13) { return (first as IndexedSource).itemAt(second as Int?) }
        if (kind == 14) {
            val scope = first as CreationLocalHost
            // Kind 14 builds the ConfigRepository type that kind 3 resolves from the scope.
            return ConfigRepository(scope.resolve(KoinHolder.lookup.classOf(SystemTimeDataSource::class.java), null, null) as SystemTimeDataSource)
        }
        if (kind == 15) {
            val scope = first as CreationLocalHost
            return GetPlatformInfoUseCase(scope.resolve(KoinHolder.lookup.classOf(AppInfoRepository::class.java), null, null) as AppInfoRepository)
        }
        if (kind == 16) {
            val scope = first as CreationLocalHost
            val sessionInvalidationRepository = scope.resolve(KoinHolder.lookup.classOf(SessionInvalidationRepository::class.java), null, null) as SessionInvalidationRepository
            val authRepository = scope.resolve(KoinHolder.lookup.classOf(AuthRepository::class.java), null, null) as AuthRepository
            val dispatcher = ContextResolver.dispatcher(scope)
            val logger = ContextResolver.logger(scope, "ManageSessionInvalidationUseCase")
            return ManageSessionInvalidationUseCase(sessionInvalidationRepository, authRepository, dispatcher, logger)
        }
        if (kind == 17) {
            val scope = first as CreationLocalHost
            val issues = scope.resolve(KoinHolder.lookup.classOf(IssueReporter::class.java), null, null) as IssueReporter
            val watchfaces = scope.resolve(KoinHolder.lookup.classOf(WatchfaceRepository2::class.java), null, null) as WatchfaceRepository2
            return IssueReportUseCase(issues, watchfaces)
        }
        if (kind == 18) {
            val scope = first as CreationLocalHost
            val localAppConfigRepository = scope.resolve(KoinHolder.lookup.classOf(DictationSession::class.java), null, null) as DictationSession
            val remoteAppConfigRepository = scope.resolve(KoinHolder.lookup.classOf(AppConfigRepository::class.java), null, null) as AppConfigRepository
            val userAuthHolder = scope.resolve(KoinHolder.lookup.classOf(UserAuthHolder::class.java), null, null) as UserAuthHolder
            val connectedDeviceHolder = scope.resolve(KoinHolder.lookup.classOf(ConnectedDeviceHolder::class.java), null, null) as ConnectedDeviceHolder
            return UpdateUserSelectedDeviceUseCase(localAppConfigRepository, remoteAppConfigRepository, userAuthHolder, connectedDeviceHolder)
        }
        if (kind == 19) {
            val scope = first as CreationLocalHost
            return DownloadManager(scope.resolve(KoinHolder.lookup.classOf(NetworkClient::class.java), null, null) as NetworkClient)
        }
        if (kind == 20) {
            // Kind 20, which the one-argument constructor always produces, draws content with the
            // changed flags built from 1 and returns Unit.
            BitUtils.drawContent(first as UiComposer, ConstantsUtils.changedFlags(1))
            return Unit
        }
        val previous = first as Watchface
        val current = second as Watchface
        // Two watchfaces match when id, aiGenerated, user id and target platforms all agree; any
        // other field may differ.
        return previous.id == current.id && previous.aiGenerated == current.aiGenerated && previous.user.id == current.user.id && previous.targetPlatforms == current.targetPlatforms
    }
}
