package shared

import app.di3.ActivitiesViewModelFactory
import app.di3.MainMenuItemsFactory
import app.di3.SingleDependencyFactoryDefinition
import app.di3.SingleServiceViewModelDefinitionA
import app.di3.SingleServiceViewModelDefinitionB
import app.di3.TwoServiceViewModelDefinitionE
import app.di3.TwoServiceViewModelDefinitionH
import app.di4.ChatStringsFactory
import app.di4.ConversationCreationHolderFactory
import app.di4.CurrencyRepositoryHolderFactory
import app.di4.CurrencyRequestsInteractorFactory
import app.di4.DeclineVeldeLixInvitationFactory
import app.di4.ItemRequestInteractorFactory
import app.di4.ReactionDependenciesFactory
import app.di4.ReactionSenderFactory
import app.di4.SendCustomEmojiFactory
import app.di4.SendCustomStickerFactory
import app.di4.SendTextMessageFactory
import app.di4.SessionHolderFactory
import app.di4.SignalingServerConnectorFactory
import app.di4.SignalingServerSenderFactory
import app.di4.StickerMessageDepsFactory
import app.di4.UploadImageFileFactory
import app.di4.ViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Interactors and holders shared by several screens (messages, reactions, stickers, uploads,
 * currency requests, signaling) and the tray and menu view models that no other module declares.
 */
val sharedModule: Module = module {
    viewModel(definition = ActivitiesViewModelFactory)
    viewModel(definition = SingleServiceViewModelDefinitionA)
    viewModel(definition = SingleServiceViewModelDefinitionB)
    viewModel(definition = TwoServiceViewModelDefinitionE)
    viewModel(definition = TwoServiceViewModelDefinitionH)
    factory(definition = MainMenuItemsFactory)
    factory(definition = SingleDependencyFactoryDefinition)
    factory(definition = ChatStringsFactory)
    single(definition = ConversationCreationHolderFactory)
    single(definition = CurrencyRepositoryHolderFactory)
    factory(definition = CurrencyRequestsInteractorFactory)
    factory(definition = DeclineVeldeLixInvitationFactory)
    factory(definition = ItemRequestInteractorFactory)
    factory(definition = ReactionDependenciesFactory)
    factory(definition = ReactionSenderFactory)
    factory(definition = SendCustomEmojiFactory)
    factory(definition = SendCustomStickerFactory)
    factory(definition = SendTextMessageFactory)
    single(definition = SessionHolderFactory)
    single(definition = SignalingServerConnectorFactory)
    single(definition = SignalingServerSenderFactory)
    factory(definition = StickerMessageDepsFactory)
    factory(definition = UploadImageFileFactory)
    factory(definition = ViewModelFactory)
}
