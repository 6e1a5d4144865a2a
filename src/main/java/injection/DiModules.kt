package injection

import app.invitation.forward.VeldeLixInvitationForwardViewModel

import app.main.MainViewModel

import app.conversations.household.HouseholdRepository
import app.messaging.MessagingService
import app.permission.PermissionStore
import app.review.ProxyHandler
import app.settings.permissions.PermissionDependencies
import app.settings3.SettingsRepository
import appsupport.TaggedDelegate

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
val featureModule: Module = module { factory { PendingRequestsCounter(get(), get(), get(), get(), get(), get()) }; factory { BadgeCounter(get(), get(), get(), get(), get(), get(), get()) }; viewModel { MainViewModel(get(), get(), get(), get(), get(), get(), get()) }; viewModel { VeldeLixInvitationForwardViewModel(get(), get()) }; viewModel { MainMenuViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The badge, pending-requests counter and list read follow requests through the settings
    // repository that the first holder wraps; the third holder, which no reader uses, carries the
    // same repository under TaggedDelegate's settings tag (17).
    factory { PermissionDependencies(TaggedDelegate(get<SettingsRepository>()), PermissionStore(), ProxyHandler(17, get<SettingsRepository>())) }
    // The settings screen's holder: the messaging-service form (the path-store form is
    // PathStoreInteractors' own, built in place by ChatListDefinition).
    factory { HouseholdRepository(get<MessagingService>()) } };
