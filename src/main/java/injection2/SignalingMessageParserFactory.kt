package injection2

import d70.a_2
import org.koin.core.scope.Scope
import signaling.SignalingMessageParser

/**
 * Has no dependencies; each call constructs a new parser.
 */
object SignalingMessageParserFactory : (Scope, a_2) -> SignalingMessageParser {
    override operator fun invoke(scope: Scope, params: a_2): SignalingMessageParser =
        SignalingMessageParser()
}
