/*
 * Models the rows of a conversation list as a closed set of item kinds, each with a viewType
 * integer. EmptyItem is one shared object with viewType -1, while CompanionItem takes its viewType
 * from companionId.hashCode(), so items for the same companion share a type. CompanionItem writes
 * equals, hashCode and toString by hand over all twelve fields, so all three must change together
 * when a field is added.
 */
package conversations.dummy

import com.telvero.android.domain.messaging.model.ConversationAvatar

sealed class ConversationListItem(val viewType: Int) {
    object EmptyItem: ConversationListItem(-1)

    class CompanionItem(
        val companionId: String,
        val isUnread: Boolean,
        val showTray: Boolean,
        val showOptions: Boolean,
        val name: String,
        val thumbnailUrl: String,
        val displayAvatar: ConversationAvatar,
        val isMuted: Boolean,
        val headerTextColor: String?,
        val headerColor: String?,
        val backgroundImageUrl: String?,
        val backgroundTabletImageUrl: String?,
    ) : ConversationListItem(companionId.hashCode()) {
        /**
         * Folds the fields with the usual multiplier of 31, starting from companionId, and a null
         * string adds 0. For example, two items that differ only in isMuted differ in hash by 31^4
         * = 923521, because four more fields are folded in after it; Int overflow simply wraps.
         */
        override fun hashCode(): Int {
            // Booleans contribute 1 or 0
            var result = companionId.hashCode()
            result = result * 31 + (if (isUnread) 1 else 0)
            result = result * 31 + (if (showTray) 1 else 0)
            result = result * 31 + (if (showOptions) 1 else 0)
            result = result * 31 + name.hashCode()
            result = result * 31 + thumbnailUrl.hashCode()
            result = result * 31 + displayAvatar.hashCode()
            result = result * 31 + (if (isMuted) 1 else 0)
            result = result * 31 + (headerTextColor?.hashCode() ?: 0)
            result = result * 31 + (headerColor?.hashCode() ?: 0)
            result = result * 31 + (backgroundImageUrl?.hashCode() ?: 0)
            result = result * 31 + (backgroundTabletImageUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Companion(companionId=$companionId, isUnread=$isUnread, showTray=$showTray, " +
                "showOptions=$showOptions, name=$name, thumbnailUrl=$thumbnailUrl, " +
                "displayAvatar=$displayAvatar, isMuted=$isMuted, headerTextColor=$headerTextColor, " +
                "headerColor=$headerColor, backgroundImageUrl=$backgroundImageUrl, " +
                "backgroundTabletImageUrl=$backgroundTabletImageUrl)"
        }

        /**
         * Compares the same fields that hashCode uses, so equal items always hash alike. viewType
         * is not compared separately because it follows from companionId.
         */
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is CompanionItem -> return false
                companionId != other.companionId -> return false
                isUnread != other.isUnread -> return false
                showTray != other.showTray -> return false
                showOptions != other.showOptions -> return false
                name != other.name -> return false
                thumbnailUrl != other.thumbnailUrl -> return false
                displayAvatar != other.displayAvatar -> return false
                isMuted != other.isMuted -> return false
                headerTextColor != other.headerTextColor -> return false
                headerColor != other.headerColor -> return false
                backgroundImageUrl != other.backgroundImageUrl -> return false
                backgroundTabletImageUrl != other.backgroundTabletImageUrl -> return false
            }
            return true
        }
    }
}
