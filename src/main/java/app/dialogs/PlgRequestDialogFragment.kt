/*
 * Builds a message-only alert whose single positive button passes the click to a
 * PodcastDialogListener made with DEFAULT_CODE and this fragment.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.telvero.android.R
import podcast.PodcastDialogListener

/**
 * Asks the parent to get a grown-up contact's help; its button runs [action].
 */
class PlgRequestDialogFragment : DialogFragment() {

    @JvmField
    var action: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.add_child_plg_let_us_help_body)
            .setPositiveButton(R.string.add_child_plg_let_us_help_contact_btn, PodcastDialogListener(DEFAULT_CODE, this))
            .create()

    companion object {
        const val DEFAULT_CODE = 2
    }
}
