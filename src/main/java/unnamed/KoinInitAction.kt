/*
 * Koin start-up step that logs the Android Context declaration only when the logger is at INFO
 * level, then loads one module built by AppModuleDefinition3 from the App.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import com.ralvevan.facerrel.App
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.module

class KoinInitAction(val app: App) : (KoinApplication) -> Unit {

    override operator fun invoke(koinApplication: KoinApplication) {
        with(koinApplication) {

            if (koin.logger.isAt(Level.INFO)) {
                koin.logger.log(Level.INFO, "[init] declare Android Context")
            }

            koin.loadModules(listOf(module(moduleDeclaration = AppModuleDefinition3(app))), true)
        }
    }
}
