/*
 * Registers a Koin view model factory that builds GameViewModel from five injected dependencies.
 */
package injection3

import app.games.GameViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val messagingModule = module {
    viewModel { GameViewModel(get(), get(), get(), get(), get()) }
}
