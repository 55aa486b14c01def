package home

import flags.UserAppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import debugmode.DebugModeViewModel
import topfaces.TopFacesViewModel
import viewmodels.FavoritesViewModel
import welcomestate.WelcomeViewModel

/** The watch app's screens' view models (the home screen, the first-run welcome, the favourite and top faces, debug mode, settings). */
@JvmField
val wearModule: Module = module {
    factory { UserAppPreferences(androidContext()) }
    single { settings.SettingsRepository(androidContext()) }
    single { repository.ChimeRepository(get()) }
    single { repository.FacerRepository(androidContext()) }
    viewModel { HomeViewModel(androidContext(), get()) }
    viewModel { WelcomeViewModel(get()) }
    viewModel { FavoritesViewModel(androidContext()) }
    viewModel { TopFacesViewModel(androidContext(), get()) }
    viewModel { DebugModeViewModel() }
    viewModel { viewmodel.SettingsViewModel(androidContext(), get()) }
}
