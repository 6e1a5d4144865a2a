/*
 * Logs a share-publication event with the user type, the path name and a publication type. The
 * caller passes the simple class name of the shared item as a string. invoke maps that name to one
 * of the reaction values before sending.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.companions.model.PublicationItem

class LogSharePublicationCoroutine(
    private val userType: AnalyticsValue,
    private val pathName: String,
    private val itemTypeName: String,
    private val interactor: PathStoreAnalytics
) {
    suspend operator fun invoke() {
        val list = buildList {
            add(AnalyticsParam.USER_TYPE to userType)
            add(AnalyticsParam.PATH_NAME to pathName)
            // The match compares against the simpleName of each nested PublicationItem class, so
            // "Gif" maps to REACTION_ON_GIF. Any other string, including a fully qualified name,
            // falls through to the unknown value.
            add(AnalyticsParam.PUBLICATION_TYPE to when (itemTypeName) {
                PublicationItem.Text::class.java.simpleName -> AnalyticsValue.REACTION_ON_TEXT
                PublicationItem.Gif::class.java.simpleName -> AnalyticsValue.REACTION_ON_GIF
                PublicationItem.Sticker::class.java.simpleName -> AnalyticsValue.REACTION_ON_STICKER
                PublicationItem.Audio::class.java.simpleName -> AnalyticsValue.REACTION_ON_AUDIO
                PublicationItem.Video::class.java.simpleName -> AnalyticsValue.REACTION_ON_VIDEO
                // Image items are reported as photo reactions.
                PublicationItem.Image::class.java.simpleName -> AnalyticsValue.REACTION_ON_PHOTO
                else -> AnalyticsValue.REACTION_ON_UNKNOWN_CHAT_ITEM
            })
        }
        interactor.analytics.sendEventWithParams(AnalyticsEvent.SHARE_PUBLICATION, list)
    }
}
