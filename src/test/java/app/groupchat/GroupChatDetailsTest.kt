/*
 * Drives the whole app under Robolectric against the backend stub, which is seeded through its
 * posts before sign-in: a parent, a kid, a second kid and a group holding them. The test opens the
 * group's chat from the conversations graph and clicks its title to reach the details screen. It
 * checks the shape of the details adapter's list, then clicks the leave row and confirms it in its
 * bottom sheet. It then waits for two things: the stub's state must record the parent as gone, and
 * the adapter must drop the parent's row.
 */
package app.groupchat

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.companion.AppTest
import app.companion.AppUnderTest
import app.companion.AppUnderTest.idleUntil as waitFor
import app.dialogs.BottomDialogFragment
import app.parentAndKid
import app.post
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.chat.groupdetail.GroupChatDetailFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Group chat details as the app opens them (nav_conv, the group chat's title): the members are
 * listed under the rename row, then the leave row and the wallpaper row; leaving from the leave row,
 * once confirmed, takes the user out of the group on the server and drops the user's row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class GroupChatDetailsTest : AppTest() {

    @Test
    fun membersListedThenLeavingTakesTheUserOutOfTheGroup() {
        val family = stub.parentAndKid()
        // The stub answers each post with the created record as a map; its id is read as a Number
        // and narrowed to Int.
        val max = (stub.post("kids", family.parent, mapOf("firstName" to "Max", "lastName" to "Lee", "pin" to 1111, "birthMonth" to 5))["id"] as Number).toInt()
        // Only the two kids are named in userIDs, yet the details later count 3 members and list
        // parentId, so the posting parent is in the group too.
        val group = (stub.post("conversations", family.parent, mapOf("userIDs" to listOf(family.kidId, max), "conversationName" to "Lees"))["id"] as Number).toInt()
        // The parent's numeric user id comes from the session stored under the parent's token,
        // read under the stub's lock like the stub-state read near the end.
        val parentId = synchronized(stub.state.lock) { stub.state.sessions.getValue(family.parent).userId }
        // Runs the androidx startup initializers registered under the app's startup authority, as
        // an installed app would at launch.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        // The group's chat as the conversations list opens it; its title opens the details.
        val host = AppUnderTest.open(R.navigation.nav_conv, R.id.chat, bundleOf("conversation" to ConversationArgs.ChatArgs(group, isOneOnOne = false)))
        val chat = host.childFragmentManager.primaryNavigationFragment as ChatFragment
        // The title is clicked only after the chat's view model has a title, so the click acts on
        // a loaded chat.
        waitFor("the chat's load") { chat.viewModel.title.value != null }
        chat.binding.chatTitle.performClick()
        waitFor("the details") { (host.childFragmentManager.primaryNavigationFragment as? GroupChatDetailFragment)?.view != null }
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.chat_detail_rv)
        val adapter = list.adapter as GroupChatDetailAdapter
        waitFor("the members") { adapter.currentList.isNotEmpty() }

        val listed = adapter.currentList
        // Index 0 is left unchecked; index 1 is the rename row with the current name, and index 2
        // counts 3 members: parent, kid and max.
        assertEquals(ChatDetailItem.GroupRename("Lees"), listed[1])
        assertEquals(ChatDetailItem.ParticipantCountHeader(3), listed[2])
        assertEquals(setOf(parentId, family.kidId, max), listed.filterIsInstance<ChatDetailItem.Participant>().map { it.id }.toSet())
        // The list ends with Spacer then Footer, and the Spacer's position is where the leave
        // row's view holder sits.
        assertEquals(listOf(ChatDetailItem.Spacer, ChatDetailItem.Footer), listed.takeLast(2))

        // The leave row asks first; its confirmation leaves the group.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        val row = list.findViewHolderForAdapterPosition(listed.indexOf(ChatDetailItem.Spacer)) as LeaveConversationViewHolder
        row.itemView.performClick()
        val sheets = host.requireActivity().supportFragmentManager
        var confirm: BottomDialogFragment? = null
        // The sheet lives in the activity's fragment manager, not the nav host's; singleOrNull
        // yields null while no sheet, or more than one, has a view, so the wait goes on.
        waitFor("the leave confirmation") { confirm = sheets.fragments.filterIsInstance<BottomDialogFragment>().singleOrNull { it.view != null }; confirm != null }
        // The action button is a composite; its inner lbButton view is the one that takes the
        // click.
        confirm!!.requireView().findViewById<View>(R.id.dialog_btn_action).findViewById<View>(R.id.lbButton).performClick()

        // The stub keeps leavers in the conversation's left set rather than deleting them from it.
        waitFor("the server's leave") { synchronized(stub.state.lock) { parentId in stub.state.conversations.getValue(group).left } }
        waitFor("the user's row to go") { adapter.currentList.none { it is ChatDetailItem.Participant && it.id == parentId } }
        // With the parent gone the header drops from 3 to 2, and the Spacer, where the leave row
        // sat, is no longer listed.
        assertEquals(ChatDetailItem.ParticipantCountHeader(2), adapter.currentList.filterIsInstance<ChatDetailItem.ParticipantCountHeader>().single())
        assertEquals(false, ChatDetailItem.Spacer in adapter.currentList)
    }
}
