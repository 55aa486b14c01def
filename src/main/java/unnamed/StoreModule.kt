package unnamed

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin bindings of the account and store screens. */
val storeModule = module {
    viewModel { AuthenticationViewModel(androidApplication()) }
}
