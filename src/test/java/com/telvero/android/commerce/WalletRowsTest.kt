/*
 * A Robolectric test that creates and binds one WalletAdapter row by hand, with no fragment. It
 * checks that a household member's row reports a ViewMemberEvent to the adapter's callback, and
 * what text its nameView holds.
 */
package com.telvero.android.commerce

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.household2.HouseholdEvent
import app.household2.ListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import wallet.HouseholdMemberViewHolder
import wallet.WalletAdapter

/** The wallet's household list, as WalletFragment shows it: a member's row opens that member's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletRowsTest {

    @Test
    fun tappingAMemberOpensTheirDetails() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val events = mutableListOf<HouseholdEvent>()
        val adapter = WalletAdapter { events += it }
        val member = ListItem.MemberItem(7, "Mia", null, "120")
        // The member sits at position 3, after the buy, send and header rows; the view type and
        // bind below use that position.
        adapter.submitList(listOf(ListItem.BuyItem(), ListItem.SendItem(), ListItem.HeaderItem(), member))
        // A parent RecyclerView with a layout manager, for onCreateViewHolder to inflate the row
        // against.
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3))
        adapter.onBindViewHolder(holder, 3)
        holder.itemView.performClick()

        assertEquals(listOf<HouseholdEvent>(HouseholdEvent.ViewMemberEvent(member)), events)
        // nameView holds "120", the fourth MemberItem argument, not "Mia".
        assertEquals("120", ((holder as HouseholdMemberViewHolder).binding.nameView as TextView).text.toString())
    }
}
