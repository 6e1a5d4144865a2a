/*
 * Registers the PPI game view model with Koin, delegating construction to GameViewModelFactory.
 */
package app.games.ppi

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object PpiModule {
    val ppiModule = module {
        viewModel { GameViewModelFactory.invoke(this, it) }
    }
}
