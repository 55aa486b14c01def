package unnamed

import android.app.Application
import android.content.Context
import com.ralvevan.facerrel.App
import org.koin.core.module.Module
import org.koin.dsl.binds

class AppModuleDefinition3(val app: App) : (Module) -> Unit {
    override fun invoke(u: Module) {
        // Singleton with the root scope qualifier and no name, registered with Application as its
        // primary type. Context and Application are added as secondary types, so resolving either
        // of them gives the same singleton.
        u.single<Application> { app } binds arrayOf(Context::class, Application::class)
    }
}
