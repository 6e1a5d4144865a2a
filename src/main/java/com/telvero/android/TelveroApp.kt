package com.telvero.android

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androiddi.androidModule
import api.apiModule
import appdi.appModule
import appdi.featureModule
import cinema.cinemaModule
import com.jakewharton.threetenabp.AndroidThreeTen
import conversations.ConversationsViewModel
import declarations.modulesDeclaration
import definitions.definitionsModule
import gamedi.gameModule
import app.di.modules2.DiModule
import lifecycle.AppLifecycleObserver
import marketplace.marketplaceModule
import messaging.messagingModule
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.context.startKoin
import ppi.ppiModule
import security.securityModule
import shared.sharedModule
import viewmodels.viewModelModule
import wallet.walletModule

class TelveroApp : Application() {

    /**
     * Resolved lazily: reading value before onCreate has started Koin would fail, because no
     * definitions are registered yet.
     */
    private val accountStoreLazy = inject<ConversationsViewModel>()

    private val lifecycleObserver = AppLifecycleObserver(this)

    fun getAccountStore(): ConversationsViewModel = accountStoreLazy.value

    override fun onCreate() {
        super.onCreate()
        // Must run before any injected value is read. Koin allows one start per process, and
        // onCreate runs once per process.
        startKoin {
            logger(AndroidLogger())
            androidContext(this@TelveroApp)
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
                DiModule.module
            )
        }
        // Installs the ThreeTen time-zone rules once per process
        AndroidThreeTen.init(this)
        // Registered last, so lifecycle callbacks only arrive after Koin and the time-zone rules
        // are ready.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
