/*
 * Builds a HouseholdAdapter with an event-collecting callback, submits one ListItem.Action and
 * creates and binds its holder by hand through onCreateViewHolder and onBindViewHolder with a bare
 * FrameLayout parent, so no RecyclerView is needed. It then checks the row's label and that a
 * click sends exactly one OnAddKidClicked.
 */
package household

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.family.ui.FamilyEvent
import app.family.ui.ListItem
import app.ui.holder.BindingViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The household list's add-kid row names its action and asks to add a kid when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HouseholdAdapterTest {

    @Test
    fun addKidRowSendsAddKidEvent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val events = mutableListOf<FamilyEvent>()
        val adapter = HouseholdAdapter({ events.add(it) }, showLabels = false)
        adapter.submitList(listOf(ListItem.Action(0, 1)))
        val parent = FrameLayout(app)
        // The view type comes from item 0, so the holder created matches the action row.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as BindingViewHolder
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Add a kid", (holder.binding.nameView as TextView).text.toString())
        holder.itemView.performClick()
        // Exactly one event, so a click that fires twice fails.
        assertEquals(listOf(FamilyEvent.OnAddKidClicked), events)
    }
}
