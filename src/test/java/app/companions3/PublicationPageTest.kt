/*
 * A newest-first page and one shared "now" go through PublicationListBuilder, and the test checks
 * the order and kind of the items it builds, using the three labels the builder is given.
 */
package app.companions3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.jakewharton.threetenabp.AndroidThreeTen
import com.telvero.android.domain.companions.model.Publication
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.companions.model.Publications
import com.telvero.android.domain.companions.model.UserPublication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime

/** A page of a companion's feed shows oldest first, a separator per day, and "load more" above an unfinished page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublicationPageTest {

    @Test
    fun pageReadsOldestFirstWithDaySeparators() {
        runCatching { AndroidThreeTen.init(ApplicationProvider.getApplicationContext<Application>()) } // the zone rules stay set for the whole test JVM
        // The same instant dates the publications and is passed to the builder, so "Today" and
        // "Yesterday" are judged against one clock.
        val now = ZonedDateTime.now()
        // The server sends a page newest first.
        val page = Publications(isLastPage = false, userPublications = listOf(text(2, "today", now), text(1, "yesterday", now.minusDays(1))))

        // The three strings are the labels the builder uses for today, yesterday and unsupported
        // items.
        val items = PublicationListBuilder("Today", "Yesterday", "Unsupported").buildPublicationItems(page, "avatar.png", now)

        // Traced: the page [2 today, 1 yesterday] turns oldest first, each day gets a Date before
        // its Text, and LoadMore leads because isLastPage is false.
        assertEquals(listOf("LoadMore", "Date", "Text", "Date", "Text"), items.map { it.javaClass.simpleName })
        // LoadMore carries id 1, the oldest publication on the page.
        assertEquals(1, (items[0] as PublicationItem.LoadMore).lastItemId)
        assertEquals("Yesterday", (items[1] as PublicationItem.Date).dateLabel)
        assertEquals("yesterday", (items[2] as PublicationItem.Text).text)
        assertEquals("Today", (items[3] as PublicationItem.Date).dateLabel)
    }

    /**
     * Only id, body and time vary between test publications; every other field is fixed.
     */
    private fun text(id: Int, body: String, at: ZonedDateTime) = UserPublication(
        id, Publication.Type.TEXT, "TP", body, null, null, null, emptyList(), at, false, null, false, true, null, null
    )
}
