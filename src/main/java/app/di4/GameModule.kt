/*
 * Registers game, chat, account, friend, sticker, media and file use cases in a Koin module.
 * factory entries build a new instance on every lookup, while single entries are built once and
 * shared, so the holders and managers act as shared state for every use case that receives them.
 * Each get() resolves by the parameter type it fills.
 */
package app.di4

import account.AccountStateHolder
import account.GetAccountUseCase
import account.ObserveAccountUseCase
import account.RefreshAccountUseCase
import account.UpdateAccountUseCase
import app.auth2.AuthRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import chat.ChatConnectionManager
import app.preferences.PreferencesHolder
import chat.ChatSessionManager
import chat.GetMessagesUseCase
import chat.SendMessageUseCase
import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import friend.AddFriendUseCase
import friend.GetFriendsUseCase
import friend.RemoveFriendUseCase
import friend.SearchFriendsUseCase
import game.GameSessionHolder
import game.GetGameUseCase
import game.GetGamesUseCase
import game.StartGameUseCase
import game.SubmitGameResultUseCase
import invite.GetInvitesUseCase
import media.ClearMediaCacheUseCase
import app.file.media.MediaToDeviceSaver
import notification.GetNotificationsUseCase
import reward.GetRewardsUseCase
import settings.GetSettingsUseCase
import app.signout.SignOutCompletely
import sticker.DeleteStickerUseCase
import sticker.GetStickerPacksUseCase
import sticker.GetStickersUseCase
import sticker.SaveStickerUseCase
import upload.DownloadFileUseCase
import upload.UploadFileUseCase

val gameModule = module {
    factory { GetAccountUseCase(get()) }
    factory { ObserveAccountUseCase(get()) }
    factory { SubmitGameResultUseCase(get(), get(), get(), get()) }
    factory { GetGameUseCase(get()) }
    factory { GetGamesUseCase(get(), get()) }
    factory { UploadFileUseCase(get(), get(), get()) }
    factory { GetSettingsUseCase(get()) }
    factory { GetInvitesUseCase(get()) }
    factory { GetRewardsUseCase(get()) }
    factory { GetNotificationsUseCase(get()) }
    // Kept single so all consumers see the same game session state.
    single { GameSessionHolder() }
    factory { DownloadFileUseCase(get(), get()) }
    factory { GetFriendsUseCase(get()) }
    factory { AddFriendUseCase(get()) }
    factory { RemoveFriendUseCase(get()) }
    factory { SearchFriendsUseCase(get(), get()) }
    factory { GetStickersUseCase(get()) }
    factory { SaveStickerUseCase(get()) }
    factory { DeleteStickerUseCase(get()) }
    factory { GetStickerPacksUseCase(get()) }
    // Kept single so the selected player is shared wherever it is injected.
    single { SelectedPlayerItem() }
    // The first argument is the Application taken from the scope.
    single { MediaToDeviceSaver(androidApplication(), get()) }
    single { ChatSessionManager(get()) }
    // Because this is single, each new SendMessageUseCase below receives the same account holder.
    single { AccountStateHolder() }
    // Explicit type arguments make the lookups independent of the constructor's parameter order,
    // so preferences come first in the call even though the repository is resolved first.
    factory {
        // Dependencies are resolved in this order, then passed in constructor order.
        val chatRepository = get<MessagesRepository>()
        val chatPreferences = get<PreferencesHolder>()
        val accountStateHolder = get<AccountStateHolder>()
        val accountRepository = get<AuthRepository>()
        SendMessageUseCase(chatPreferences, chatRepository, accountStateHolder, accountRepository)
    }
    factory { GetMessagesUseCase(get(), get()) }
    factory {
        // Each of the eleven get() calls takes its type from the matching constructor parameter,
        // so adding a parameter needs another get() here.
        SignOutCompletely(
            get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get()
        )
    }
    factory { UpdateAccountUseCase(get()) }
    factory { RefreshAccountUseCase(get()) }
    factory { ClearMediaCacheUseCase(get()) }
    factory { StartGameUseCase(get(), get()) }
    // Single, so all callers share one chat connection.
    single { ChatConnectionManager(get()) }
}
