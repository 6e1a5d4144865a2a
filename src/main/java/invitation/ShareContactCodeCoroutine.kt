/*
 * Sends a share-contact-code analytics event whose method is the lowercased channel name, for
 * example EMAIL becomes email.
 */
package invitation

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.conversations.invitation.InviteChannel
import java.util.Locale

/**
 * Invoked when user has chosen to share a contact code.
 */
internal class ShareContactCodeCoroutine(
    private val viewModel: IntroViewModel,
    private val channel: InviteChannel
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Locale.ROOT keeps the lowercase mapping independent of the device language.
        viewModel.analytics.sendEventWithPath(
            AnalyticsEvent.SHARE_CONTACT_CODE,
            AnalyticsParam.SHARE_CONTACT_CODE_METHOD,
            channel.name.lowercase(Locale.ROOT)
        )
    }
}
