/*
 * Turns one page of user publications into display items, adding date separators, a typing
 * indicator and a load-more entry. buildPublicationItems maps each publication by type, in reverse
 * of its incoming order, then calls createDateSeparator before the first item and wherever the
 * local date changes. The three labels passed at construction are the only state, used for today,
 * yesterday and unsupported entries.
 */
package app.companions3

import com.telvero.android.domain.companions.model.Answerable
import com.telvero.android.domain.companions.model.Publication
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.companions.model.Publications
import com.telvero.android.domain.companions.model.UserPublication
import com.telvero.android.domain.companions.model.toAudio
import com.telvero.android.domain.companions.model.toGif
import com.telvero.android.domain.companions.model.toHtml
import com.telvero.android.domain.companions.model.toHtmlWithOptions
import com.telvero.android.domain.companions.model.toImage
import com.telvero.android.domain.companions.model.toPodcast
import com.telvero.android.domain.companions.model.toSticker
import com.telvero.android.domain.companions.model.toText
import com.telvero.android.domain.companions.model.toTextWithOptions
import com.telvero.android.domain.companions.model.toUnsupported
import com.telvero.android.domain.companions.model.toVideo
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class PublicationListBuilder(
    val todayLabel: String,
    val yesterdayLabel: String,
    val unsupportedLabel: String
) {

    /**
     * Older days are labelled with the month's enum name, the day and the year, so month MARCH and
     * day 5 give a label starting "MARCH 5,". The separator's id is the item's hashCode.
     */
    fun createDateSeparator(item: PublicationItem): PublicationItem.Date {
        val date = item.rawTime?.toLocalDate()
        // now() uses the system default zone, while rawTime's date is taken in rawTime's own zone.
        val label = if (date == LocalDate.now()) {
            todayLabel
        } else if (date == LocalDate.now().minusDays(1L)) {
            yesterdayLabel
        } else {
            "${item.rawTime?.month} ${item.rawTime?.dayOfMonth}, ${item.rawTime?.year}"
        }
        return PublicationItem.Date(id = item.hashCode(), rawTime = item.rawTime, dateLabel = label)
    }

    fun buildPublicationItems(
        newPublications: Publications,
        avatarUrl: String,
        time: ZonedDateTime?
    ): List<PublicationItem> {
        val items = ArrayList<PublicationItem>()
        // The when covers every type, so each publication yields exactly one item; TEXT and HTML
        // use the with-options variant only when options is non-empty.
        val publicationItems: List<PublicationItem> =
            newPublications.userPublications.reversed().map { publication: UserPublication ->
                when (publication.type) {
                    Publication.Type.TEXT ->
                        if (publication.options.isNullOrEmpty()) publication.toText(avatarUrl)
                        else publication.toTextWithOptions(avatarUrl)
                    Publication.Type.STICKER -> publication.toSticker(avatarUrl)
                    Publication.Type.GIF -> publication.toGif(avatarUrl)
                    Publication.Type.IMAGE -> publication.toImage(avatarUrl)
                    Publication.Type.HTML ->
                        if (publication.options.isNullOrEmpty()) publication.toHtml(avatarUrl)
                        else publication.toHtmlWithOptions(avatarUrl)
                    Publication.Type.VIDEO -> publication.toVideo(avatarUrl)
                    Publication.Type.AUDIO -> publication.toAudio(avatarUrl)
                    Publication.Type.PODCAST -> publication.toPodcast(avatarUrl)
                    Publication.Type.UNKNOWN -> publication.toUnsupported(unsupportedLabel)
                }
            }
        items.addAll(publicationItems)
        val dateSeparators = ArrayList<PublicationItem>()
        if (items.isNotEmpty()) {
            // With one item, the time argument decides the separator: it is added only when its
            // day differs from the item's day, and a null time against a timed item counts as
            // different.
            if (items.size == 1) {
                val item = items.first()
                if (time?.toLocalDate() != item.rawTime?.toLocalDate()) {
                    dateSeparators.add(createDateSeparator(item))
                }
                dateSeparators.add(item)
            } else {
                // Put a date separator before the first item and wherever the day changes
                items.reduceIndexed { index, previous, item ->
                    if (index == 1) {
                        dateSeparators.add(createDateSeparator(previous))
                        dateSeparators.add(previous)
                    }
                    if (previous.rawTime?.toLocalDate() != item.rawTime?.toLocalDate()) {
                        dateSeparators.add(createDateSeparator(item))
                    }
                    dateSeparators.add(item)
                    item
                }
            }
        }
        val unreadItems = dateSeparators.toMutableList()
        // The typing indicator goes last, only when the last mapped publication asks for it and is
        // not Answerable.
        if (publicationItems.isNotEmpty() && publicationItems.last().showNextPublicationIndicator
            && publicationItems.last() !is Answerable
        ) {
            unreadItems.add(PublicationItem.TypingIndicator())
        }
        // The load-more entry goes first, with the fixed id -3, pointing at the first mapped
        // publication; this needs at least one publication, because first() throws on an empty
        // list.
        if (!newPublications.isLastPage) {
            unreadItems.add(0, PublicationItem.LoadMore(id = -3, lastItemId = publicationItems.first().id))
        }
        return unreadItems
    }
}
