package unnamed

import com.ralvevan.facerrel.App

class KoinInitAction(val app: App) : (KoinSetupScope) -> Unit {

    override operator fun invoke(koinApplication: KoinSetupScope) {
        with(koinApplication) {

            // The level is checked first, so nothing is logged unless INFO is enabled.
            if (koin.logger.isAt(LogLevel.INFO)) {
                koin.logger.log(LogLevel.INFO, "[init] declare Android Context")
            }

            // Declares the app as the Android context through a single module.
            koin.loadModules(listOf(ModuleDsl.module(AndroidContextDeclaration(app))), true)
        }
    }
}
