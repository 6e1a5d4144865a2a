/*
 * Koin module that creates a new PPIGameInteractor on every injection from the Android application
 * and nine dependencies resolved by type.
 */
package app.di4

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import ppi.interactor.PPIGameInteractor

val ChatHistoryDefinition = module {
    factory {
        PPIGameInteractor(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
