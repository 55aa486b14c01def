/*
 * Declares the root-scope dependency definitions: the Default and Main dispatchers and a
 * MainScope, each under its own name qualifier, a shared AppSingleton and HttpClient, and a
 * Logger3 logging at Verbose to logcat with tag ExampleKMM. Each definition is built as a
 * BeanDefinition and then indexed by its primary type. Factory-kind definitions are wrapped in
 * FactoryInstanceFactory and singletons in SingleInstanceFactory.
 */
package unnamed

/**
 * Runs as a ModuleDsl receiver block, so each indexPrimaryType call adds to the module being
 * built. Definitions with a null qualifier are found by type alone.
 */
val AppModuleDefinition2: ModuleDsl.() -> Unit = {
    val rootScope = ScopeRegistry.rootScopeQualifier

    val defaultDispatcher = BeanDefinition(
        rootScope,
        CoroutineDispatcher::class,
        named("Default"),
        { Dispatchers.Default },
        Kind.Factory,
        emptyList()
    )
    indexPrimaryType(FactoryInstanceFactory(defaultDispatcher, 0))

    val mainDispatcher = BeanDefinition(
        rootScope,
        CoroutineDispatcher2::class,
        named("Main"),
        { Dispatchers.Main },
        Kind.Factory,
        emptyList()
    )
    indexPrimaryType(FactoryInstanceFactory(mainDispatcher, 0))

    val applicationScope = BeanDefinition(
        rootScope,
        CoroutineScope2::class,
        named("ApplicationScope"),
        { MainScope() },
        Kind.Factory,
        emptyList()
    )
    indexPrimaryType(FactoryInstanceFactory(applicationScope, 0))

    val appSingleton = BeanDefinition(
        rootScope,
        AppSingleton::class,
        null,
        { AppSingleton() },
        Kind.Singleton,
        emptyList()
    )
    indexPrimaryType(SingleInstanceFactory(appSingleton, 0))

    // One logger is built here and handed out on every request
    val logWriters = listOf(LogcatLogger())
    val loggerConfig = Logger2()
    loggerConfig.logWriterList = logWriters
    loggerConfig.minSeverity = LogLevel.Verbose
    val logger = Logger3(loggerConfig, "ExampleKMM")
    val loggerDefinition = BeanDefinition(
        rootScope,
        Logger3::class,
        null,
        { logger },
        Kind.Factory,
        emptyList()
    )
    indexPrimaryType(FactoryInstanceFactory(loggerDefinition, 0))

    val httpClient = BeanDefinition(
        rootScope,
        HttpClient::class,
        null,
        { HttpClient() },
        Kind.Singleton,
        emptyList()
    )
    indexPrimaryType(SingleInstanceFactory(httpClient, 0))
}
