/*
 * Builds a ChatNavigationController around a ChatFragment that the caller must pass as the first
 * definition parameter; nothing is taken from the scope, and resolution fails without that
 * parameter.
 */
package app.di3

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.chat.ChatNavigationController
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ChatNavigationDefinition : Function2<Scope, DefinitionParameters, ChatNavigationController> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatNavigationController = ChatNavigationController(
        parameters.component1<ChatFragment>()
    )

}
