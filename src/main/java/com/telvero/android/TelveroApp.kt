/*
 * Sets up the process when the app starts. It starts Koin with the application context and the
 * app's modules, then loads ThreeTen's time-zone data and attaches an observer to the process
 * lifecycle. The conversations view model is injected lazily, so it is only resolved when
 * getConversationsViewModel is first called, which must come after startKoin has run in onCreate.
 */
package com.telvero.android

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androiddi.androidModule
import api.apiModule
import injection.appModule
import injection.featureModule
import cinema.cinemaModule
import com.jakewharton.threetenabp.AndroidThreeTen
import conversations.ConversationsViewModel
import declarations.modulesDeclaration
import definitions.definitionsModule
import app.di4.gameModule
import app.di.modules2.DiModule
import lifecycle.AppLifecycleObserver
import app.marketplace.di.MarketplaceModules.marketplaceModule
import injection3.messagingModule
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.context.startKoin
import app.games.ppi.PpiModule.ppiModule
import security.securityModule
import shared.sharedModule
import viewmodels.ViewModelModules.viewModelModule
import wallet.di.walletModule

class TelveroApp : Application() {

    private val accountStoreLazy = inject<ConversationsViewModel>()

    /**
     * Built with the application at construction time, but it receives no events until onCreate
     * adds it to the process lifecycle.
     */
    private val lifecycleObserver = AppLifecycleObserver(this)

    fun getConversationsViewModel(): ConversationsViewModel = accountStoreLazy.value

    override fun onCreate() {
        super.onCreate()
        startKoin {
            logger(AndroidLogger())
            androidContext(this@TelveroApp)
            // Every definition injected elsewhere in the app must come from one of these modules;
            // dropping one makes its injections fail when they are resolved.
            modules(
                appModule,
                gameModule,
                androidModule(),
                marketplaceModule,
                featureModule,
                modulesDeclaration,
                viewModelModule,
                apiModule,
                securityModule,
                cinemaModule,
                definitionsModule,
                ppiModule,
                messagingModule,
                sharedModule,
                walletModule,
                DiModule.appModule
            )
        }
        // Installs the ThreeTen time-zone rules once per process
        AndroidThreeTen.init(this)
        // Observes the whole process rather than any single activity, so it sees the app as a
        // whole move to the foreground or background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
