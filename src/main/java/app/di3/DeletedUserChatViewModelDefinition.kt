/*
 * Builds a GroupChatDetailViewModel from seven scope lookups and one string resource, ignoring
 * passed parameters. Every dependency is resolved when the definition runs, so each type must be
 * registered in the scope or creation fails.
 */
package app.di3

import analytics2.AccountUserTypeProvider
import analytics2.ChatAnalyticsInteractor
import app.groupchat.GroupChatDetailViewModel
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
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, GroupChatDetailViewModel> {
    /**
     * currentUserName gets the localized chat_deleted_user string rather than any account's name.
     * Argument names differ from the bound types; for example, chatRepository receives
     * LeaveConversation and userSettings receives GetAuthTokenInteractor.
     */
    override fun invoke(
        originalViewModel: Scope,
        defs: ParametersHolder,
    ): GroupChatDetailViewModel = GroupChatDetailViewModel(
        membersRepository = originalViewModel.get<GetChatInteractor>(),
        conversationSource = originalViewModel.get<ConversationSubscriptions>(),
        currentUserName = originalViewModel.androidApplication().getString(R.string.chat_deleted_user),
        chatRepository = originalViewModel.get<LeaveConversation>(),
        updateUseCase = originalViewModel.get<ConversationRepositoryHolder>(),
        userSettings = originalViewModel.get<GetAuthTokenInteractor>(),
        analytics = originalViewModel.get<ChatAnalyticsInteractor>(),
        accountUserTypeProvider = originalViewModel.get<AccountUserTypeProvider>(),
    )
}
