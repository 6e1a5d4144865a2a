/*
 * Builds a PlayerSelectionViewModel whose account and messaging dependencies sit on proxies that
 * answer null to every call, then drives it only through its tap and submit methods. The sequence
 * is a submit with nothing picked, then a tap on an unselectable player, then two taps that move
 * the pick, a submit, and a repeat tap that clears the pick. After each step the test reads
 * selectedItem, deselectedItem, players and toggleEvents.
 */
package app.playerselection

import android.app.Application
import app.auth2.AuthRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.ConversationSubscriptions
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ppi.interactor.PlayerSelectDependencies
import java.lang.reflect.Proxy

/** Picking a game's opponent: one player at a time, a second tap clears the pick, and only a picked player starts the game. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPickTest {

    /**
     * Player n gets the second id 100 + n and the name "P" followed by n, so the three players
     * have ids 1, 2 and 3.
     */
    private fun player(id: Int, selectable: Boolean = true) =
        PlayerSelectionItem(id, 100 + id, "P$id", "P", null, "icon.png", isSelectable = selectable)

    @Test
    fun onePlayerAtATimeStartsTheGame() {
        // A dynamic proxy returns null from every interface method, so these repositories hold no
        // data at all.
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> null } as AuthRepository
        val messages = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessagesRepository::class.java)) { _, _, _ -> null } as MessagesRepository
        val calls = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        val vm = PlayerSelectionViewModel(PlayerSelectDependencies(
            GetCurrentAccountInteractor(GetAuthTokenInteractor(auth), auth, DispatcherHolder(), calls), ConversationSubscriptions(messages)))
        // allItems is set directly, and the third player cannot be selected.
        vm.allItems = listOf(player(1), player(2), player(3, selectable = false))

        vm.onSubmitButtonClicked()
        // Submitting before any pick publishes no selection.
        assertNull(vm.selectedItem.value)
        vm.onPlayerSelectionItemClicked(vm.allItems[2])
        // A tap on an unselectable player changes nothing.
        assertNull(vm.deselectedItem.value)

        vm.onPlayerSelectionItemClicked(vm.allItems[0])
        vm.onPlayerSelectionItemClicked(vm.allItems[1])
        // A tap on another player moves the pick, so only id 2 stays selected.
        assertEquals(listOf(2), vm.players.value!!.filter { it.isSelected }.map { it.id })
        assertEquals(true, vm.toggleEvents.value)
        vm.onSubmitButtonClicked()
        assertEquals(2, vm.selectedItem.value!!.id)

        // Tapping the picked player again clears the pick and sets toggleEvents to false.
        vm.onPlayerSelectionItemClicked(vm.allItems[1])
        assertEquals(emptyList<Int>(), vm.players.value!!.filter { it.isSelected }.map { it.id })
        assertEquals(false, vm.toggleEvents.value)
    }
}
