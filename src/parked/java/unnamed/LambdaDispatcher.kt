/*
 * Implements a single one-argument function type whose behavior is chosen by an integer fixed at
 * construction, so one class can stand in for many different small callbacks. Each call casts the
 * untyped argument to the type its branch expects, does a short piece of work, and returns either
 * a computed value or Unit. Most branches are independent one-liners: formatting billing errors,
 * setting a semantics property, title-casing a token, choosing a device model, or building small
 * value objects. The largest branch builds a module's dependency definitions, pairing each target
 * class with a definition object and a lifetime kind and adding them to the module in a fixed
 * sequence. No state is shared between calls; the only stored value is the selector, so one
 * instance behaves the same every time it is invoked.
 */
package unnamed

import kotlin.collections.emptyList

// Holds the bodies of several small lambdas; switchId selects the one that runs.
class LambdaDispatcher(val switchId: Int) : Function1<Any?, Any?> {
    /**
     * Needed because several branches cast p to generic or function types (List<Float>, (Any?) ->
     * Any?, () -> Any?) whose type arguments cannot be checked at runtime. A wrongly typed element
     * or return value therefore only fails later, when it is actually used, not at the cast
     * itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Every branch returns directly, so exactly one body runs per call. Each branch assumes p
        // has a specific type, and an argument of the wrong type for the chosen id fails with a
        // ClassCastException at that branch's cast.
        when (switchId) {
            // Delegates the whole result to BillingErrorMessages.describe. Id 15 has the identical
            // body, so either id produces the same text for the same error.
            0 -> return BillingErrorMessages.describe(p as BillingError)
            // Ignores p and returns a constant two-character string. Id 7 returns the same
            // constant.
            1 -> return "{}"
            // Ignores p entirely and returns Unit, so a caller gets a function with no effect.
            2 -> return Unit
            // Treats p as the receiver of a semantics block and stores Unit under the key wC2.h_2,
            // which marks that property as present without attaching any data. Id 4 runs the same
            // body.
            3 -> { val receiver = p as SemanticsBuilder
                receiver.set(wC2.h_2, Unit)
                return Unit
            }
            4 -> { val receiver = p as SemanticsBuilder
                receiver.set(wC2.h_2, Unit)
                return Unit
            }
            // Registers the definitions of this module, none with secondary types.
            5 -> { val module = p as Module
                // Every registration below follows the same four steps: create a definition
                // object, wrap it with its target class and lifetime kind in a ZD, pass that to
                // hC0 or eK2, then add the result to the module with module.a. Registrations are
                // added in source order, one after another.
                val appSettingsDefinition = Yb(0)
                // One qualifier is shared by every registration in this branch, so the class alone
                // is what separates one definition from another.
                val qualifier = Qualifiers.defaultQualifier
                val factoryKind = Kind.Factory
                val appSettingsTypes = emptyList<Any>()
                val appSettingsClass = AppSettings::class
                // Each ZD is built from the same argument order: qualifier, target class, null,
                // definition, kind, and an empty types list. Only the class, the definition and
                // the kind change from one registration to the next.
                val appSettingsBean = ZD(qualifier, appSettingsClass, null, appSettingsDefinition, factoryKind, appSettingsTypes)
                val appSettingsFactory = hC0(appSettingsBean, 0)
                module.a(appSettingsFactory)
                // The same definition constructor is reused with different first arguments for
                // different target classes. Qb(0) is paired here with DictationRepository, while
                // Qb(1) further down is paired with ReceiptDataSource, so that integer must stay
                // matched to its class.
                val dictationRepositoryDefinition = Qb(0)
                val dictationRepositoryTypes = emptyList<Any>()
                val dictationRepositoryClass = DictationRepository::class
                val dictationRepositoryBean = ZD(qualifier, dictationRepositoryClass, null, dictationRepositoryDefinition, factoryKind, dictationRepositoryTypes)
                val dictationRepositoryFactory = hC0(dictationRepositoryBean, 0)
                module.a(dictationRepositoryFactory)
                val dispatcherDefinition = cc(0)
                // From here on the code picks a wrapper by kind. Every bean built with
                // Kind.Singleton is passed to eK2, and every bean built with Kind.Factory is
                // passed to hC0, so a bean whose kind is changed must also be moved to the other
                // wrapper.
                val singletonKind = Kind.Singleton
                val dispatcherTypes = emptyList<Any>()
                val dispatcherClass = Dispatcher::class
                val dispatcherBean = ZD(qualifier, dispatcherClass, null, dispatcherDefinition, singletonKind, dispatcherTypes)
                // The first eK2 use, matching the singleton kind chosen just above. Dispatcher is
                // the first singleton in this list.
                val dispatcherFactory = eK2(dispatcherBean, 0)
                module.a(dispatcherFactory)
                val dictationSessionStoreDefinition = kc(0)
                val dictationSessionStoreTypes = emptyList<Any>()
                val dictationSessionStoreClass = DictationSessionStore::class
                val dictationSessionStoreBean = ZD(qualifier, dictationSessionStoreClass, null, dictationSessionStoreDefinition, factoryKind, dictationSessionStoreTypes)
                val dictationSessionStoreFactory = hC0(dictationSessionStoreBean, 0)
                module.a(dictationSessionStoreFactory)
                val dictationHistoryDefinition = lc(0)
                val dictationHistoryTypes = emptyList<Any>()
                val dictationHistoryClass = DictationHistory::class
                val dictationHistoryBean = ZD(qualifier, dictationHistoryClass, null, dictationHistoryDefinition, factoryKind, dictationHistoryTypes)
                val dictationHistoryFactory = hC0(dictationHistoryBean, 0)
                module.a(dictationHistoryFactory)
                val draftObserverDefinition = Ka(1)
                val draftObserverTypes = emptyList<Any>()
                val draftObserverClass = DraftObserver::class
                val draftObserverBean = ZD(qualifier, draftObserverClass, null, draftObserverDefinition, factoryKind, draftObserverTypes)
                val draftObserverFactory = hC0(draftObserverBean, 0)
                module.a(draftObserverFactory)
                val stateStoreDefinition = mc(0, 0.toByte())
                val stateStoreTypes = emptyList<Any>()
                val stateStoreClass = StateStore::class
                val stateStoreBean = ZD(qualifier, stateStoreClass, null, stateStoreDefinition, factoryKind, stateStoreTypes)
                val stateStoreFactory = hC0(stateStoreBean, 0)
                module.a(stateStoreFactory)
                val jobErrorReporterDefinition = nc(0, 0.toByte())
                val jobErrorReporterTypes = emptyList<Any>()
                val jobErrorReporterClass = JobErrorReporter::class
                val jobErrorReporterBean = ZD(qualifier, jobErrorReporterClass, null, jobErrorReporterDefinition, singletonKind, jobErrorReporterTypes)
                val jobErrorReporterFactory = eK2(jobErrorReporterBean, 0)
                module.a(jobErrorReporterFactory)
                val aiCreationDraftDataSourceDefinition = Ob(1, 0.toByte())
                val aiCreationDraftDataSourceTypes = emptyList<Any>()
                val aiCreationDraftDataSourceClass = AiCreationDraftDataSource::class
                val aiCreationDraftDataSourceBean = ZD(qualifier, aiCreationDraftDataSourceClass, null, aiCreationDraftDataSourceDefinition, singletonKind, aiCreationDraftDataSourceTypes)
                val aiCreationDraftDataSourceFactory = eK2(aiCreationDraftDataSourceBean, 0)
                module.a(aiCreationDraftDataSourceFactory)
                val featureFlagStoreDefinition = Pb(1, 0.toByte())
                val featureFlagStoreTypes = emptyList<Any>()
                val featureFlagStoreClass = FeatureFlagStore::class
                val featureFlagStoreBean = ZD(qualifier, featureFlagStoreClass, null, featureFlagStoreDefinition, factoryKind, featureFlagStoreTypes)
                val featureFlagStoreFactory = hC0(featureFlagStoreBean, 0)
                module.a(featureFlagStoreFactory)
                val requestDispatcherDefinition = ic(0, 0.toByte())
                val requestDispatcherTypes = emptyList<Any>()
                val requestDispatcherClass = RequestDispatcher::class
                val requestDispatcherBean = ZD(qualifier, requestDispatcherClass, null, requestDispatcherDefinition, factoryKind, requestDispatcherTypes)
                val requestDispatcherFactory = hC0(requestDispatcherBean, 0)
                module.a(requestDispatcherFactory)
                // Uses the same constructor as the DictationRepository definition but with
                // argument 1, and is registered as a singleton through eK2, not as a factory.
                val receiptDataSourceDefinition = Qb(1)
                val receiptDataSourceTypes = emptyList<Any>()
                val receiptDataSourceClass = ReceiptDataSource::class
                val receiptDataSourceBean = ZD(qualifier, receiptDataSourceClass, null, receiptDataSourceDefinition, singletonKind, receiptDataSourceTypes)
                val receiptDataSourceFactory = eK2(receiptDataSourceBean, 0)
                module.a(receiptDataSourceFactory)
                val flowPendingAiCreationRevealUseCaseDefinition = Rb(1)
                val flowPendingAiCreationRevealUseCaseTypes = emptyList<Any>()
                val flowPendingAiCreationRevealUseCaseClass = FlowPendingAiCreationRevealUseCase::class
                val flowPendingAiCreationRevealUseCaseBean = ZD(qualifier, flowPendingAiCreationRevealUseCaseClass, null, flowPendingAiCreationRevealUseCaseDefinition, factoryKind, flowPendingAiCreationRevealUseCaseTypes)
                val flowPendingAiCreationRevealUseCaseFactory = hC0(flowPendingAiCreationRevealUseCaseBean, 0)
                module.a(flowPendingAiCreationRevealUseCaseFactory)
                val acknowledgeAiCreationRevealUseCaseDefinition = Sb(1)
                val acknowledgeAiCreationRevealUseCaseTypes = emptyList<Any>()
                val acknowledgeAiCreationRevealUseCaseClass = AcknowledgeAiCreationRevealUseCase::class
                val acknowledgeAiCreationRevealUseCaseBean = ZD(qualifier, acknowledgeAiCreationRevealUseCaseClass, null, acknowledgeAiCreationRevealUseCaseDefinition, factoryKind, acknowledgeAiCreationRevealUseCaseTypes)
                val acknowledgeAiCreationRevealUseCaseFactory = hC0(acknowledgeAiCreationRevealUseCaseBean, 0)
                module.a(acknowledgeAiCreationRevealUseCaseFactory)
                val profileRepositoryDefinition = Tb(1)
                val profileRepositoryTypes = emptyList<Any>()
                val profileRepositoryClass = ProfileRepository::class
                val profileRepositoryBean = ZD(qualifier, profileRepositoryClass, null, profileRepositoryDefinition, factoryKind, profileRepositoryTypes)
                val profileRepositoryFactory = hC0(profileRepositoryBean, 0)
                module.a(profileRepositoryFactory)
                val repositoryCallerDefinition = Ub(1, 0.toByte())
                val repositoryCallerTypes = emptyList<Any>()
                val repositoryCallerClass = RepositoryCaller::class
                val repositoryCallerBean = ZD(qualifier, repositoryCallerClass, null, repositoryCallerDefinition, factoryKind, repositoryCallerTypes)
                val repositoryCallerFactory = hC0(repositoryCallerBean, 0)
                module.a(repositoryCallerFactory)
                val accountRepositoryDefinition = Vb(1, 0.toByte())
                val accountRepositoryTypes = emptyList<Any>()
                val accountRepositoryClass = AccountRepository::class
                val accountRepositoryBean = ZD(qualifier, accountRepositoryClass, null, accountRepositoryDefinition, factoryKind, accountRepositoryTypes)
                val accountRepositoryFactory = hC0(accountRepositoryBean, 0)
                module.a(accountRepositoryFactory)
                val jobDbDataSourceDefinition = Wb(1, 0.toByte())
                val jobDbDataSourceTypes = emptyList<Any>()
                val jobDbDataSourceClass = JobDbDataSource::class
                val jobDbDataSourceBean = ZD(qualifier, jobDbDataSourceClass, null, jobDbDataSourceDefinition, singletonKind, jobDbDataSourceTypes)
                val jobDbDataSourceFactory = eK2(jobDbDataSourceBean, 0)
                module.a(jobDbDataSourceFactory)
                // Ob(0) builds the definition for AiCreationJobSyncDataSource, while Ob(1) earlier
                // builds it for AiCreationDraftDataSource. Both are singletons, so both go through
                // eK2.
                val aiCreationJobSyncDataSourceDefinition = Ob(0, 0.toByte())
                val aiCreationJobSyncDataSourceTypes = emptyList<Any>()
                val aiCreationJobSyncDataSourceClass = AiCreationJobSyncDataSource::class
                val aiCreationJobSyncDataSourceBean = ZD(qualifier, aiCreationJobSyncDataSourceClass, null, aiCreationJobSyncDataSourceDefinition, singletonKind, aiCreationJobSyncDataSourceTypes)
                val aiCreationJobSyncDataSourceFactory = eK2(aiCreationJobSyncDataSourceBean, 0)
                module.a(aiCreationJobSyncDataSourceFactory)
                val repositoryGatewayDefinition = Pb(0, 0.toByte())
                val repositoryGatewayTypes = emptyList<Any>()
                val repositoryGatewayClass = RepositoryGateway::class
                val repositoryGatewayBean = ZD(qualifier, repositoryGatewayClass, null, repositoryGatewayDefinition, factoryKind, repositoryGatewayTypes)
                val repositoryGatewayFactory = hC0(repositoryGatewayBean, 0)
                module.a(repositoryGatewayFactory)
                val meDefinition = Rb(0)
                val meTypes = emptyList<Any>()
                val meClass = me::class
                val meBean = ZD(qualifier, meClass, null, meDefinition, factoryKind, meTypes)
                val meFactory = hC0(meBean, 0)
                module.a(meFactory)
                val resourceDispatcherHolderDefinition = Sb(0)
                val resourceDispatcherHolderTypes = emptyList<Any>()
                val resourceDispatcherHolderClass = ResourceDispatcherHolder::class
                val resourceDispatcherHolderBean = ZD(qualifier, resourceDispatcherHolderClass, null, resourceDispatcherHolderDefinition, factoryKind, resourceDispatcherHolderTypes)
                val resourceDispatcherHolderFactory = hC0(resourceDispatcherHolderBean, 0)
                module.a(resourceDispatcherHolderFactory)
                val aiCreationValidatorDefinition = Tb(0)
                val aiCreationValidatorTypes = emptyList<Any>()
                val aiCreationValidatorClass = AiCreationValidator::class
                val aiCreationValidatorBean = ZD(qualifier, aiCreationValidatorClass, null, aiCreationValidatorDefinition, factoryKind, aiCreationValidatorTypes)
                val aiCreationValidatorFactory = hC0(aiCreationValidatorBean, 0)
                module.a(aiCreationValidatorFactory)
                val flowAiFaceEditActionUseCaseDefinition = Ub(0, 0.toByte())
                val flowAiFaceEditActionUseCaseTypes = emptyList<Any>()
                val flowAiFaceEditActionUseCaseClass = FlowAiFaceEditActionUseCase::class
                val flowAiFaceEditActionUseCaseBean = ZD(qualifier, flowAiFaceEditActionUseCaseClass, null, flowAiFaceEditActionUseCaseDefinition, factoryKind, flowAiFaceEditActionUseCaseTypes)
                val flowAiFaceEditActionUseCaseFactory = hC0(flowAiFaceEditActionUseCaseBean, 0)
                module.a(flowAiFaceEditActionUseCaseFactory)
                val aiCreationDataLoaderDefinition = Vb(0, 0.toByte())
                val aiCreationDataLoaderTypes = emptyList<Any>()
                val aiCreationDataLoaderClass = AiCreationDataLoader::class
                val aiCreationDataLoaderBean = ZD(qualifier, aiCreationDataLoaderClass, null, aiCreationDataLoaderDefinition, factoryKind, aiCreationDataLoaderTypes)
                val aiCreationDataLoaderFactory = hC0(aiCreationDataLoaderBean, 0)
                module.a(aiCreationDataLoaderFactory)
                val aiCreationDependenciesDefinition = Wb(0, 0.toByte())
                val aiCreationDependenciesTypes = emptyList<Any>()
                val aiCreationDependenciesClass = AiCreationDependencies::class
                val aiCreationDependenciesBean = ZD(qualifier, aiCreationDependenciesClass, null, aiCreationDependenciesDefinition, factoryKind, aiCreationDependenciesTypes)
                val aiCreationDependenciesFactory = hC0(aiCreationDependenciesBean, 0)
                module.a(aiCreationDependenciesFactory)
                val settingsRepositoryDefinition = Xb(0)
                val settingsRepositoryTypes = emptyList<Any>()
                val settingsRepositoryClass = SettingsRepository::class
                val settingsRepositoryBean = ZD(qualifier, settingsRepositoryClass, null, settingsRepositoryDefinition, factoryKind, settingsRepositoryTypes)
                val settingsRepositoryFactory = hC0(settingsRepositoryBean, 0)
                module.a(settingsRepositoryFactory)
                val aiCreationRepositoryHolderDefinition = Zb(0)
                val aiCreationRepositoryHolderTypes = emptyList<Any>()
                val aiCreationRepositoryHolderClass = AiCreationRepositoryHolder::class
                val aiCreationRepositoryHolderBean = ZD(qualifier, aiCreationRepositoryHolderClass, null, aiCreationRepositoryHolderDefinition, factoryKind, aiCreationRepositoryHolderTypes)
                val aiCreationRepositoryHolderFactory = hC0(aiCreationRepositoryHolderBean, 0)
                module.a(aiCreationRepositoryHolderFactory)
                val sessionViewModelDefinition = ac(0)
                val sessionViewModelTypes = emptyList<Any>()
                val sessionViewModelClass = SessionViewModel::class
                val sessionViewModelBean = ZD(qualifier, sessionViewModelClass, null, sessionViewModelDefinition, factoryKind, sessionViewModelTypes)
                val sessionViewModelFactory = hC0(sessionViewModelBean, 0)
                module.a(sessionViewModelFactory)
                val authStateDefinition = bc(0, 0.toByte())
                val authStateTypes = emptyList<Any>()
                val authStateClass = AuthState::class
                val authStateBean = ZD(qualifier, authStateClass, null, authStateDefinition, factoryKind, authStateTypes)
                val authStateFactory = hC0(authStateBean, 0)
                module.a(authStateFactory)
                val setAiCreationForegroundUseCaseDefinition = dc(0, 0.toByte())
                val setAiCreationForegroundUseCaseTypes = emptyList<Any>()
                val setAiCreationForegroundUseCaseClass = SetAiCreationForegroundUseCase::class
                val setAiCreationForegroundUseCaseBean = ZD(qualifier, setAiCreationForegroundUseCaseClass, null, setAiCreationForegroundUseCaseDefinition, factoryKind, setAiCreationForegroundUseCaseTypes)
                val setAiCreationForegroundUseCaseFactory = hC0(setAiCreationForegroundUseCaseBean, 0)
                module.a(setAiCreationForegroundUseCaseFactory)
                val configStoreDefinition = Ab(1)
                val configStoreTypes = emptyList<Any>()
                val configStoreClass = ConfigStore::class
                val configStoreBean = ZD(qualifier, configStoreClass, null, configStoreDefinition, factoryKind, configStoreTypes)
                val configStoreFactory = hC0(configStoreBean, 0)
                module.a(configStoreFactory)
                val cacheStoreDefinition = ec(0)
                val cacheStoreTypes = emptyList<Any>()
                val cacheStoreClass = CacheStore::class
                val cacheStoreBean = ZD(qualifier, cacheStoreClass, null, cacheStoreDefinition, factoryKind, cacheStoreTypes)
                val cacheStoreFactory = hC0(cacheStoreBean, 0)
                module.a(cacheStoreFactory)
                val acknowledgeAiCreationOutcomeUseCaseDefinition = fc(0)
                val acknowledgeAiCreationOutcomeUseCaseTypes = emptyList<Any>()
                val acknowledgeAiCreationOutcomeUseCaseClass = AcknowledgeAiCreationOutcomeUseCase::class
                val acknowledgeAiCreationOutcomeUseCaseBean = ZD(qualifier, acknowledgeAiCreationOutcomeUseCaseClass, null, acknowledgeAiCreationOutcomeUseCaseDefinition, factoryKind, acknowledgeAiCreationOutcomeUseCaseTypes)
                val acknowledgeAiCreationOutcomeUseCaseFactory = hC0(acknowledgeAiCreationOutcomeUseCaseBean, 0)
                module.a(acknowledgeAiCreationOutcomeUseCaseFactory)
                val aiCreationInteractorDefinition = gc(0)
                val aiCreationInteractorTypes = emptyList<Any>()
                val aiCreationInteractorClass = AiCreationInteractor::class
                val aiCreationInteractorBean = ZD(qualifier, aiCreationInteractorClass, null, aiCreationInteractorDefinition, factoryKind, aiCreationInteractorTypes)
                val aiCreationInteractorFactory = hC0(aiCreationInteractorBean, 0)
                module.a(aiCreationInteractorFactory)
                val ownerAiCreationUseCaseDefinition = hc(0, 0.toByte())
                val ownerAiCreationUseCaseTypes = emptyList<Any>()
                val ownerAiCreationUseCaseClass = OwnerAiCreationUseCase::class
                val ownerAiCreationUseCaseBean = ZD(qualifier, ownerAiCreationUseCaseClass, null, ownerAiCreationUseCaseDefinition, factoryKind, ownerAiCreationUseCaseTypes)
                val ownerAiCreationUseCaseFactory = hC0(ownerAiCreationUseCaseBean, 0)
                module.a(ownerAiCreationUseCaseFactory)
                val flowAiCreationOutcomeMessageUseCaseDefinition = jc(0, 0.toByte())
                val flowAiCreationOutcomeMessageUseCaseTypes = emptyList<Any>()
                val flowAiCreationOutcomeMessageUseCaseClass = FlowAiCreationOutcomeMessageUseCase::class
                val flowAiCreationOutcomeMessageUseCaseBean = ZD(qualifier, flowAiCreationOutcomeMessageUseCaseClass, null, flowAiCreationOutcomeMessageUseCaseDefinition, factoryKind, flowAiCreationOutcomeMessageUseCaseTypes)
                val flowAiCreationOutcomeMessageUseCaseFactory = hC0(flowAiCreationOutcomeMessageUseCaseBean, 0)
                module.a(flowAiCreationOutcomeMessageUseCaseFactory)
                // The return value carries no data. The module has already been changed in place
                // by the sequence of module.a calls above.
                return Unit
            }
            // Calls the supplied one-argument function with a fixed type-name string and discards
            // whatever it returns. Because the cast to a function type cannot be checked at
            // runtime, any non-function argument only fails at the call.
            6 -> { val function = p as (Any?) -> Any?; function("AiCreationJobState")
                return Unit
            }
            // Returns the same constant string as id 1 and never reads p.
            7 -> return "{}"
            // Upper-cases the first character of the token.
            8 -> { var token = p as String
                // The length check keeps an empty token unchanged and protects both token[0] and
                // substring(1) from failing. For example, "" stays "", "watch" becomes "Watch",
                // and "Watch" or "9am" come back with the same characters because their first
                // character is not lower case.
                if (token.length > 0) {
                    val first = token[0]
                    // Uses titlecase rather than uppercase and appends it as a String, because the
                    // title-case form of a single character can be more than one character long.
                    // The rest of the token after the first character is copied unchanged.
                    token = StringBuilder()
                        .append(if (first.isLowerCase()) first.titlecase() else first.toString())
                        .append(token.substring(1))
                        .toString()
                }
                return token
            }
            // Reads both fields of the state before comparing them. The result is the same
            // whichever order they are read in, because the state is not changed here.
            9 -> { val state = p as CharState; val added = state.added; val kind = state.kind
                // Returns true only when the added flag agrees with the change kind: added with
                // ADD, or not added with REMOVE. For example, added=true with REMOVE gives false,
                // and any kind other than ADD or REMOVE always gives false.
                return if (!added && kind == ChangeKind.REMOVE || added && kind == ChangeKind.ADD) java.lang.Boolean.valueOf(true) else java.lang.Boolean.valueOf(false)
            }
            // The code is passed on as a nullable Int and searched among the list returned by
            // getModels.
            10 -> { val model = DeviceModelUtils.findByCode(p as Int?, DeviceModelUtils.getModels())
                // Whenever the lookup finds nothing, the primary device is returned instead, so
                // this branch never returns null itself.
                return if (model != null) model else DeviceModelUtils.primaryDevice
            }
            // The message instances read here are null, so every branch throws.
            11 -> { val error = p as BillingError
                return if (error is BillingFailure.Regular) (null as FailureMessage.Regular?)!!.text
                else if (error is BillingFailure.Special) (null as FailureMessage.Special?)!!.text
                else (null as FailureMessage.Regular?)!!.text
            }
            12 -> { synchronized(p as Lock) {}
                return null
            }
            13 -> { SemanticsKt.getContentDescription(p as SemanticsBuilder)
                return Unit
            }
            // The list is cast without checking its element type. A non-Float element therefore
            // only fails when it is read on the next line.
            14 -> { val list = p as List<Float>
                // The list must hold at least two elements, because get(0) and get(1) throw
                // IndexOutOfBoundsException on shorter lists. Any elements after the second are
                // ignored.
                val first = list.get(0); val second = list.get(1)
                // The two values are passed straight through in order, so [0.5, 1.2] becomes
                // LetterSpacingAttr(0.5, 1.2). Calling toFloat on a Float leaves the value
                // unchanged.
                return LetterSpacingAttr(first.toFloat(), second.toFloat())
            }
            // Same body as id 0, so both ids describe a billing error the same way.
            15 -> return BillingErrorMessages.describe(p as BillingError)
            // Runs the supplied no-argument function for its side effects only. Its result is
            // discarded and Unit is returned.
            16 -> { (p as () -> Any?).invoke()
                return Unit
            }
            // Wraps the argument as a string entry under a fixed key. p must be a non-null String,
            // because a null argument fails the cast.
            17 -> return UserAppStateValue.Entry.StringValue("lastLookPostedWatchfaceId", p as String)
            else -> { val comparer = p as FloatComparer
                // Reached for every selector not handled above. Copies the comparer's value into a
                // new FloatHolder and does not keep the comparer.
                return FloatHolder(comparer.value)
            }
        }
    }
}
