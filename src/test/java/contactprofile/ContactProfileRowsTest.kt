/*
 * Checks ContactProfileAdapter on its own, using rows that ContactProfileItemsBuilder builds from
 * an Account, with no Koin or backend. The first test lays out a list tall enough to bind every
 * row, then taps the e-mail row, the typing switch and the delete row while recording what each
 * callback receives. The second test rebinds one view holder from an off switch row to an on
 * switch row and expects no toggle. The callbacks are positional lambdas, so the slot each
 * recorder sits in decides which adapter event it catches.
 */
package contactprofile

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.Account
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A grown-up's profile: its rows as the profile builder makes them, their taps and toggles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactProfileRowsTest {

    @Test
    fun theRowsShowTheAccountAndReportTheirTaps() {
        val account = Account(7, "Ann", "Lee", "ann@example.test", null, false, showTyping = true)
        val items = ContactProfileItemsBuilder(account, null).build()
        val edited = mutableListOf<Int>()
        val actions = mutableListOf<ContactProfileItem.ContactProfileAction>()
        val toggles = mutableListOf<Pair<ContactProfileItem.ChildActionType, Boolean>>()
        // Of the eight callback slots, only the third (edit), fourth (action) and seventh (toggle)
        // record anything.
        val adapter = ContactProfileAdapter(
            {}, {}, { _, item -> edited += item.type }, { actions += it }, {}, {},
            { type, on -> toggles += type to on }, {},
        ).apply { this.items = items }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // Tall enough for every row: all of them are laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        shadowOf(Looper.getMainLooper()).idle()

        // The rows follow the builder: photo, name, email, PIN, presence, typing, delete.
        val email = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(activity.getString(R.string.contact_profile_email_title), email.findViewById<TextView>(R.id.information_field_title).text)
        assertEquals("ann@example.test", email.findViewById<TextView>(R.id.information_field_value).text)
        email.performClick()
        assertEquals(listOf(ContactProfileItem.TypedType.EMAIL), edited)

        // The typing row starts on because showTyping is true, so a single click reports the new
        // value, false.
        list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<SwitchCompat>(R.id.permission_field_value).performClick()
        assertEquals(listOf(ContactProfileItem.ChildActionType.TYPING_INDICATOR to false), toggles)

        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertEquals(listOf(ContactProfileItem.ContactProfileAction.DELETE_ACCOUNT), actions)
    }

    @Test
    fun aRecycledSwitchRowReportsNoToggle() {
        // Presence off and typing on give the two neighbouring switch rows opposite states.
        val account = Account(7, "Ann", "Lee", "ann@example.test", null, false, showTyping = true, showPresence = false)
        val toggles = mutableListOf<ContactProfileItem.ChildActionType>()
        val adapter = ContactProfileAdapter({}, {}, { _, _ -> }, {}, {}, {}, { type, _ -> toggles += type }, {})
            .apply { items = ContactProfileItemsBuilder(account, null).build() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The list has no adapter and serves only as the parent for the created holder.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The presence row (off) is recycled for the typing row (on), as a scroll does.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(4)).also { adapter.bindViewHolder(it, 4) }
        // Rebinding flips the switch from off to on in code, and the empty toggle list requires
        // the adapter not to report that as a toggle.
        adapter.bindViewHolder(holder, 5)
        assertEquals(emptyList<ContactProfileItem.ChildActionType>(), toggles)
    }
}
