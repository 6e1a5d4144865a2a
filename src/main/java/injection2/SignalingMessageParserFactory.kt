/*
 * Returns a new SignalingMessageParser that needs nothing from the scope and ignores the passed
 * parameters.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import signaling.SignalingMessageParser

object SignalingMessageParserFactory : (Scope, ParametersHolder) -> SignalingMessageParser {
    override operator fun invoke(scope: Scope, params: ParametersHolder): SignalingMessageParser =
        SignalingMessageParser()
}
