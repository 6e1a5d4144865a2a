/*
 * Gathers the view model factory objects into one Koin module so they can be loaded together.
 */
package viewmodels

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ViewModelModules {

    /**
     * Inside each viewModel block the receiver is the Koin Scope, so this passes the factory the
     * scope that resolves its dependencies, plus any parameters given where the view model is
     * injected.
     */
    val viewModelModule = module {
        viewModel { params -> SendMagicLinkViewModelFactory(this, params) }
        viewModel { params -> AccountViewModelFactory(this, params) }
        viewModel { params -> PinEntryViewModel2Factory(this, params) }
        viewModel { params -> NoArgViewModelFactory(this, params) }
        viewModel { params -> SendMagicLinkStateFactory(this, params) }
        viewModel { params -> VerifyCodeViewModelFactory(this, params) }
        viewModel { params -> SessionViewModelFactory(this, params) }
        viewModel { params -> ProfileViewModelFactory(this, params) }
        viewModel { params -> SettingsViewModelFactory(this, params) }
    }
}
