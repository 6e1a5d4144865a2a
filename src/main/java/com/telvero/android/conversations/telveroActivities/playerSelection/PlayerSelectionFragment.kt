/*
 * Lets the user pick a player for a game and then opens the game screen for the picked player.
 * onViewCreated builds the list adapter and wires the buttons, subscribes to the view model's
 * streams and then starts the selection, passing the game icon. Each stream drives one part of the
 * screen: the error prompt, the progress bar, the list items, the start button and the
 * chosen-player panel. Once a player is chosen, it is stored in the injected SelectedPlayerItem
 * and the game is started for a result. onActivityResult then either opens the home screen for a
 * chat user or goes back.
 */
package com.telvero.android.conversations.telveroActivities.playerSelection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppHelpers
import app.dialogs.showExclamationDialogDefault
import app.playerselection.PlayerSelectionAdapter
import app.playerselection.PlayerSelectionArgs
import app.playerselection.PlayerSelectionViewModel
import app.playerselection.startSelection
import app.util2.getErrorMessage
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import com.telvero.android.ui_components.widgets.Avatar
import gameargs.gameArgumentBundle
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerSelectionFragment : Fragment(R.layout.fragment_player_selection) {

    val viewModel: PlayerSelectionViewModel by viewModel()

    private val args: PlayerSelectionArgs by navArgs()

    private val selectedPlayerItem: SelectedPlayerItem by inject()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 555) {
            if (data != null) {
                // If the extra is missing, the user id is -1, and that value is still passed to
                // the home intent.
                val userId = data.getIntExtra("extra-selected-user-id-for-chat", -1)
                val intent = AppHelpers.homeIntent(requireContext(), selectedUserIdForChat = userId)

                startActivity(intent)
                // Finishes this activity and those below it with the same affinity, so back from
                // home does not return here.
                requireActivity().finishAffinity()
            }
        } else {
            findNavController().popBackStack()
        }
    }


    override fun onDestroyView() {
        // Detaches the adapter built in onViewCreated; each new view gets a fresh adapter.
        requireView().findViewById<RecyclerView>(R.id.player_selection).adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Clicks on list rows go to the view model, which answers through the streams observed
        // below.
        val adapter = PlayerSelectionAdapter {
            viewModel.onPlayerSelectionItemClicked(it)
        }
        requireView().findViewById<RecyclerView>(R.id.player_selection).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.player_selection).layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<Button>(R.id.start_game_btn).setOnClickListener { viewModel.onSubmitButtonClicked() }

        requireView().findViewById<ImageView>(R.id.player_selection_btn_back)
            .setOnClickListener { findNavController().popBackStack() }

        // Every value from this stream is shown as an error dialog, and the try-again button is
        // revealed.
        viewModel.resource.observeInFragment(this) {
            val errorMessage = it.getErrorMessage()
            showExclamationDialogDefault(errorMessage.titleResId, errorMessage.bodyResId)
            requireView().findViewById<Button>(R.id.player_selection_btn_try_again).visibility = View.VISIBLE
        }

        viewModel.loading.observeInFragment(this) {
            // Any change in the loading state, true or false, hides try-again, so the button only
            // stays up after an error with no later loading change.
            requireView().findViewById<Button>(R.id.player_selection_btn_try_again).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.player_selection_progress_bar).visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.players.observeInFragment(this) { result ->
            adapter.items = result
            // The whole list is replaced and redrawn on each emission.
            adapter.notifyDataSetChanged()
        }

        viewModel.toggleEvents.observeInFragment(this) { isStartable ->
            requireView().findViewById<Button>(R.id.start_game_btn).isEnabled = isStartable
        }

        viewModel.selectedItem.observeInFragment(this) {
            // The chosen player is stored before the game starts.
            selectedPlayerItem.player = it

            val bundle =
                gameArgumentBundle(
                    args.gamePath,
                    null,
                )
            // setPackage limits the action to this app's own package. The result comes back to
            // onActivityResult under request code 555.
            Intent("com.telvero.android.ppi.game.open").setPackage(requireContext().packageName).putExtra("extra-game-argument-key", bundle)
                .let { intent ->
                    startActivityForResult(intent, 555)
                }
        }

        viewModel.messageEvents.observeInFragment(this) {
            // Swaps the not-selected title for the no-contact message and hides the start button.
            requireView().findViewById<TextView>(R.id.player_selection_unselected_title).visibility = GONE
            requireView().findViewById<TextView>(R.id.player_selection_no_contact_title).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.player_selection_no_contact_body).visibility = VISIBLE

            requireView().findViewById<Button>(R.id.start_game_btn).visibility = GONE
        }

        viewModel.deselectedItem.observeInFragment(this) {

            // This handler shows and enables the start button and fills the panel with the emitted
            // player's image, initials and name.
            requireView().findViewById<Button>(R.id.start_game_btn).visibility = VISIBLE
            requireView().findViewById<Button>(R.id.start_game_btn).isEnabled = true

            requireView().findViewById<TextView>(R.id.player_selection_unselected_title).visibility = GONE
            requireView().findViewById<LinearLayout>(R.id.player_selection_container).visibility = VISIBLE

            requireView().findViewById<Avatar>(R.id.player_selection_display).setImageUrl(it.userImage)
            requireView().findViewById<Avatar>(R.id.player_selection_display).setInitials(it.initial)

            requireView().findViewById<TextView>(R.id.player_selection_name).text = it.name
        }

        viewModel.confirmEvents.observeInFragment(this) {

            // This handler reverses the deselectedItem handler: it hides the start button and the
            // panel and clears the avatar and the name.
            requireView().findViewById<Button>(R.id.start_game_btn).visibility = GONE
            requireView().findViewById<Button>(R.id.start_game_btn).isEnabled = false

            requireView().findViewById<TextView>(R.id.player_selection_unselected_title).visibility = VISIBLE
            requireView().findViewById<LinearLayout>(R.id.player_selection_container).visibility = GONE

            requireView().findViewById<Avatar>(R.id.player_selection_display).setImageUrl(null)
            requireView().findViewById<Avatar>(R.id.player_selection_display).setInitials("")

            requireView().findViewById<TextView>(R.id.player_selection_name).text = ""
        }

        // The call runs in the view model's scope, not the view's. A null game icon is passed as
        // an empty string.
        viewModel.viewModelScope.launch { viewModel.startSelection(args.gameIcon.orEmpty()) }
    }
}
