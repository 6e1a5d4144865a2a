/*
 * Shows a warning step before the invite screen. It first registers observers, then starts
 * PLGWarningViewModel.start through the view model's scope, whose stateView drives the loader. The
 * content stays hidden until kidsNames delivers a value for the title. Add and back clicks go to
 * the view model, which answers with messageEvent or backEvent, and each of these navigates to the
 * invite screen with args.fromSetting forwarded. Cancel simply pops this screen.
 */
package com.telvero.android.conversations.veldelix

import com.telvero.android.ui_components.caltalin.CaltaLinLayout
import android.widget.TextView
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.observeInFragment
import com.telvero.android.R
import app.veldelix.ActionPLGWarningToInviteVeldelix
import app.veldelix.ActionPLGWarningToInviteVeldelixNoBackstack
import app.veldelix.PLGWarningFragmentArgs
import app.veldelix.PLGWarningViewModel
import app.veldelix.start
import navargs.navigateToDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

class PLGWarningFragment : Fragment(R.layout.fragment_conv_plg_warning) {
    /**
     * Looked up through requireView on each access, so these are valid only while the view exists.
     */
    private val conv_plg_warning_add_plg_btn get() = requireView().findViewById<View>(R.id.conv_plg_warning_add_plg_btn)
    private val conv_plg_warning_cancel_btn get() = requireView().findViewById<View>(R.id.conv_plg_warning_cancel_btn)
    private val conv_plg_warning_btn_back get() = requireView().findViewById<View>(R.id.conv_plg_warning_btn_back)
    private val conv_plg_warning_initial_loader get() = requireView().findViewById<CaltaLinLayout>(R.id.conv_plg_warning_initial_loader)
    private val conv_plg_warning_title get() = requireView().findViewById<TextView>(R.id.conv_plg_warning_title)
    private val conv_plg_warning_content get() = requireView().findViewById<View>(R.id.conv_plg_warning_content)

    private val plgViewModel: PLGWarningViewModel by viewModel()
    private val args: PLGWarningFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        plgViewModel.sendEvent(resources.getString(R.string.veldelix_invitation_intro))

        conv_plg_warning_add_plg_btn.setOnClickListener { plgViewModel.onAddPlgClick() }
        conv_plg_warning_cancel_btn.setOnClickListener {
            findNavController().popBackStack()
        }

        conv_plg_warning_btn_back.setOnClickListener { plgViewModel.onBackClick() }

        // The loader shows whatever state the view model's scope reports for the start call
        // launched below.
        plgViewModel.scope.stateView.observeInFragment(this) {
            conv_plg_warning_initial_loader.setState(it)
        }

        // The title is formatted with the kid names, and the content is revealed only once those
        // names arrive.
        plgViewModel.kidsNames.observeInFragment(this) {
            conv_plg_warning_title.text = getString(R.string.conv_plg_warning_title, it)
            conv_plg_warning_content.visibility = View.VISIBLE
        }

        // Passing the kid name makes the invite screen's success dialog pop back through this
        // fragment as well.
        plgViewModel.messageEvent.observeInFragment(this) {
            findNavController().navigateToDirections(
                R.id.action_PLGWarningFragment_to_inviteVeldelix,
                ActionPLGWarningToInviteVeldelix(
                    kidsName = it,
                    fromSetting =  args.fromSetting
                )
            )
        }

        // A null kid name gives the invite screen its no-kid body, and its success dialog then
        // pops only itself.
        plgViewModel.backEvent.observeInFragment(this) {
            findNavController().navigateToDirections(
                R.id.action_PLGWarningFragment_to_inviteVeldelix_no_backstack,
                ActionPLGWarningToInviteVeldelixNoBackstack(
                    kidsName = null,
                    fromSetting =  args.fromSetting
                )
            )
        }

        // A leading space is added before the separator text.
        val separator = " ${getString(R.string.plg_warning_title_last_separator)}"
        // Launched after every observer is registered, so values emitted by start reach them.
        plgViewModel.scope.launch({ plgViewModel.start(separator) }, false)
    }

}
