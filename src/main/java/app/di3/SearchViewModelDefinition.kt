/*
 * Builds CommonUnlockProfileViewModel from seven dependencies resolved by type, among them sticker
 * packs, GIFs, custom emoji, PPI games and user context.
 */
package app.di3

import analytics2.RegistrationAnalyticsInteractor
import analytics2.InAppPurchaseAnalyticsInteractor
import app.emoji.CustomEmojiSource
import app.gifs2.GifInteractor
import app.koin.DefinitionParameters
import app.koin.KoinScope
import conversations.dummy.CommonUnlockProfileViewModel
import ppi.interactor.GetPPIGames
import ppi.interactor.UserContextInteractor
import stickers3.UserStickerPacksRequest

/**
 * UserStickerPacksRequest, GifInteractor, GetPPIGames and InAppPurchaseAnalyticsInteractor are
 * also requested by ChatViewModel's definition, so a change to their bindings reaches both view
 * models.
 */
val SearchViewModelDefinition: KoinScope.(DefinitionParameters) -> CommonUnlockProfileViewModel = { CommonUnlockProfileViewModel(get<UserStickerPacksRequest>(), get<GifInteractor>(), get<CustomEmojiSource>(), get<GetPPIGames>(), get<UserContextInteractor>(), get<RegistrationAnalyticsInteractor>(), get<InAppPurchaseAnalyticsInteractor>()) }
