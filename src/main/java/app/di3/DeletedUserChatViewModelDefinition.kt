package app.di3

import analytics2.AccountUserTypeProvider
import analytics2.ChatAnalyticsInteractor
import app.groupchat.GroupChatDetailViewModel2
import app.messaging3.ConversationRepositoryHolder
import app.messaging3.ConversationSubscriptions
import app.messaging3.GetChatInteractor
import app.messaging3.LeaveConversation
import com.telvero.android.R
import domain.auth.interactor.GetAuthTokenInteractor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeletedUserChatViewModelDefinition :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, GroupChatDetailViewModel2> {
    /**
     * deletedUserName comes from string resources through androidApplication(), so Koin must be
     * started with an Android context. The text is fixed once, in the locale active when the view
     * model is built.
     */
    override fun invoke(
        originalViewModel: Scope,
        defs: ParametersHolder,
    ): GroupChatDetailViewModel2 = GroupChatDetailViewModel2(
        getChatInteractor = originalViewModel.get<GetChatInteractor>(),
        conversationSubscriptions = originalViewModel.get<ConversationSubscriptions>(),
        deletedUserName = originalViewModel.androidApplication().getString(R.string.chat_deleted_user),
        leaveConversation = originalViewModel.get<LeaveConversation>(),
        conversationRepositoryHolder = originalViewModel.get<ConversationRepositoryHolder>(),
        getAuthTokenInteractor = originalViewModel.get<GetAuthTokenInteractor>(),
        chatAnalyticsInteractor = originalViewModel.get<ChatAnalyticsInteractor>(),
        accountUserTypeProvider = originalViewModel.get<AccountUserTypeProvider>(),
    )
}
