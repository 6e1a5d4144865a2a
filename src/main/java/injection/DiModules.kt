package injection

import app.invitation.forward.VeldeLixInvitationForwardViewModel

import app.main.MainViewModel

import conversations.menu.BadgeCounter
import conversations.menu.MainMenuViewModel
import conversations.menu.PendingRequestsCounter

import androidx.core.app.NotificationManagerCompat

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * single keeps one shared instance, built from the Application context.
 */
val appModule: Module = module { single { NotificationManagerCompat.from(androidApplication()) } };
/**
 * factory builds a new object per request; viewModel keeps one per owner. Each get() resolves a
 * constructor argument by type.
 */
val featureModule: Module = module { factory { PendingRequestsCounter(get(), get(), get(), get(), get(), get()) }; factory { BadgeCounter(get(), get(), get(), get(), get(), get(), get()) }; viewModel { MainViewModel(get(), get(), get(), get(), get(), get(), get()) }; viewModel { VeldeLixInvitationForwardViewModel(get(), get()) }; viewModel { MainMenuViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } };
