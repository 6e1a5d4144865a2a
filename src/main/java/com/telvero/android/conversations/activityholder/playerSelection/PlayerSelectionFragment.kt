/*
 * Lets the user pick one player from a loaded list, then opens a game screen for that player and,
 * when that screen reports success, opens a chat. onViewCreated wires the list adapter, the
 * buttons and the view-model observers, then starts loading players for args.gameId. A tap in the
 * list rewrites viewModel.players and pushes the result through playerList, isStartable,
 * displayedPlayer or hasContacts, whose observers redraw the list, the start button and the
 * preview panel. The start button sets selectedPlayer, whose observer stores the player in the
 * injected SelectedPlayerItem and launches the game with request code 555, which onActivityResult
 * checks when the game returns.
 */
package com.telvero.android.conversations.activityholder.playerSelection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.data.mapping.common.gameArg
import app.client.core.data.mapping.common.json
import app.client.core.dialogs.showOKError
import app.client.core.features.games.selection.PlayerSelectionAdapter
import app.client.core.features.games.selection.PlayerSelectionArgs
import app.client.core.features.games.selection.PlayerSelectionViewModel
import app.client.core.intents.AppIntents
import app.client.core.ui.lifecycle.observeWith
import app.ui.call
import com.telvero.android.R
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import com.telvero.android.ui_components.widgets.Avatar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment inflates the layout passed to its constructor, so every view lookup below goes through
 * requireView() on that layout.
 */
class PlayerSelectionFragment : Fragment(R.layout.fragment_player_selection) {
    private val viewModel by viewModel<PlayerSelectionViewModel>()
    private val args by navArgs<PlayerSelectionArgs>()
    /**
     * Receives the chosen player through setPlayer just before the game activity is launched.
     */
    private val selectedPlayerItem by inject<SelectedPlayerItem>()


    /**
     * Only RESULT_OK together with request code 555, the code the selectedPlayer observer uses,
     * leads to the chat. Any other result or code navigates back from this screen. With RESULT_OK
     * and a null data intent, nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 555) {
            data?.apply {
                // If the extra is missing, the value is -1, and it is still passed on as the chat
                // user id.
                getIntExtra("extra-selected-user-id-for-chat", -1).also {
                    startActivity(AppIntents.chatIntent(requireContext(), userId = it))
                    // finishAffinity closes the hosting activity and the activities below it that
                    // share its affinity, so going back from the chat does not return to this
                    // flow.
                    requireActivity().finishAffinity()
                }
            }
        } else {
            findNavController().navigateUp()
        }
    }

    companion object {
        const val startIndex = 0
    }

    override fun onDestroyView() {
        // The adapter is cleared here because requireView() still returns the view at this point.
        // A new adapter is created in each onViewCreated.
        requireView().findViewById<RecyclerView>(R.id.player_selection).adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback receives the tapped item as it was before the tap. Items that are not
        // selectable are ignored, so while one player is selected, only that player reacts.
        val adapter = PlayerSelectionAdapter {
            with(viewModel) {
                if (it.isSelectable) {
                    // Selecting a player locks the others; deselecting unlocks them again.
                    this.players =
                        this.players.map { player ->
                            if (player.id == it.id) player.copy(isSelected = !it.isSelected)
                            else player.copy(isSelectable = it.isSelected)
                        }

                    // b is true only if the tapped player became selected. Example: tapping an
                    // unselected A in [A, B] leaves A selected and B unselectable, so b is true;
                    // tapping A again clears it, and b is false.
                    val b = this.players.any { it.isSelected }
                    // When a player is selected, the preview shows the tapped item; otherwise
                    // hasContacts is triggered, and its observer hides and clears the preview.
                    if (b) displayedPlayer.value = it
                    else hasContacts.call()


                    // Publishing players again makes the playerList observer rebind the whole
                    // adapter.
                    this.isStartable.value = b
                    this.playerList.value = this.players
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.player_selection).adapter = adapter


        requireView().findViewById<RecyclerView>(R.id.player_selection).apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false
            )
        }



        requireView().findViewById<Button>(R.id.start_game_btn).apply {
            setOnClickListener {
                // The game is launched only through the selectedPlayer observer. If no player is
                // selected, the button is disabled through isStartable instead.
                viewModel.players
                    .find { player -> player.isSelected }?.apply {
                        viewModel.selectedPlayer.value = this
                    } ?: run {
                    viewModel.isStartable.value = false
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.player_selection_btn_back)
            .setOnClickListener { findNavController().navigateUp() }


        viewModel.apply {
            // Parses the error payload with json() and shows its header and message in an OK
            // dialog, then reveals the try-again button.
            errorResource.observeWith(this@PlayerSelectionFragment) {
                it.json().apply {
                    showOKError(
                        heading = header,
                        message = errorMessage
                    )
                }
                requireView().findViewById<View>(R.id.player_selection_btn_try_again).isVisible =
                    true
            }

            // Every loading change hides the try-again button while the progress bar follows the
            // value, so a new load clears an earlier error state.
            loading.observeWith(
                this@PlayerSelectionFragment
            ) {
                requireView().findViewById<View>(R.id.player_selection_btn_try_again).isVisible =
                    false
                requireView().findViewById<View>(R.id.player_selection_progress_bar).isVisible = it
            }

            // Replaces the items and redraws every row, because notifyDataSetChanged says nothing
            // about which rows changed.
            playerList.observeWith(this@PlayerSelectionFragment) {
                adapter.items = it
                adapter.notifyDataSetChanged()
            }

            isStartable.observeWith(this@PlayerSelectionFragment) {
                requireView().findViewById<Button>(R.id.start_game_btn).isEnabled = it
            }

            // Stores the player first, then opens the game through an implicit action limited to
            // this app's own package, carrying the game argument derived from args.game. The
            // request code 555 must match the check in onActivityResult.
            selectedPlayer.observeWith(this@PlayerSelectionFragment) {
                selectedPlayerItem.setPlayer(it)
                val context = requireContext()
                val gameArgument = args.game.gameArg()
                val intent = Intent("com.telvero.android.ppi.game.open")
                    .setPackage(context.packageName)
                    .putExtra("extra-game-argument-key", gameArgument)
                startActivityForResult(intent, 555)
            }

            // Replaces the unselected hint with the no-contact texts and removes the start button
            // from the layout.
            noContacts.observeWith(this@PlayerSelectionFragment) {
                requireView().findViewById<TextView>(R.id.player_selection_unselected_title).isGone =
                    true
                requireView().findViewById<TextView>(R.id.player_selection_no_contact_title).isVisible =
                    true
                requireView().findViewById<TextView>(R.id.player_selection_no_contact_body).isVisible =
                    true
                requireView().findViewById<Button>(R.id.start_game_btn).isGone = true

            }

            // Shows the start button enabled and fills the preview container with the player's
            // image, initials and name, hiding the unselected hint.
            displayedPlayer.observeWith(this@PlayerSelectionFragment) {
                requireView().findViewById<Button>(R.id.start_game_btn).isVisible = true
                requireView().findViewById<Button>(R.id.start_game_btn).isEnabled = true

                requireView().findViewById<TextView>(R.id.player_selection_unselected_title).isGone =
                    true

                requireView().findViewById<LinearLayout>(R.id.player_selection_container).isVisible =
                    true

                requireView().findViewById<Avatar>(R.id.player_selection_display).imageUrl = it.userImage
                requireView().findViewById<Avatar>(R.id.player_selection_display).initials = it.initial
                requireView().findViewById<TextView>(R.id.player_selection_name).text = it.name
            }

            // Reverses the displayedPlayer state: hides and disables the start button, shows the
            // unselected hint, hides the preview, and blanks the avatar and name so no earlier
            // player stays visible.
            hasContacts.observeWith(this@PlayerSelectionFragment) {
                requireView().findViewById<Button>(R.id.start_game_btn).isGone = true
                requireView().findViewById<Button>(R.id.start_game_btn).isEnabled = false

                requireView().findViewById<TextView>(R.id.player_selection_unselected_title).isVisible =
                    true

                requireView().findViewById<LinearLayout>(R.id.player_selection_container).isGone =
                    true

                requireView().findViewById<Avatar>(R.id.player_selection_display).imageUrl = null
                requireView().findViewById<Avatar>(R.id.player_selection_display).initials = ""
                requireView().findViewById<TextView>(R.id.player_selection_name).text = ""
            }

            // The load runs in the view model's scope, so it is tied to the view model's lifetime
            // rather than this view's. Its results reach the screen through the observers
            // registered above, which is why those are set up first.
            viewModelScope.launch {
                playerSelectionLoad(args.gameId)
            }
        }

    }
}
