/*
 * Builds an AuthHeaderManager around a StickerPackContent that sends calls through the plain
 * OkHttp client with the current user agent.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import auth.session.AuthHeaderManager
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sticker.StickerPackContent
import app.audio.UserAgentHolder

object AuthHeaderManagerFactory : (Scope, ParametersHolder) -> AuthHeaderManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthHeaderManager {
        // Resolution fails unless a client is registered under the "OkHttp:Plain" qualifier.
        val client = scope.get<OkHttpClient>(qualifier = named("OkHttp:Plain"))

        // userAgent.value is read once, when this factory runs.
        return AuthHeaderManager(
            stickerPackContent = StickerPackContent(
                callFactory = client,
                userAgent = scope.get<UserAgentHolder>().userAgent.value,
            ),
        )
    }
}
