/*
 * Shows a bottom-sheet prompt for leaving a game. Yes runs onQuitListener and no just closes the
 * sheet. The framework calls onCreateDialog, then onCreateView to inflate the layout, then
 * onViewCreated to wire the buttons. adjustDialogWidth sizes the window to the screen minus side
 * margins.
 */
package app.games

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.dialogs.BaseBottomSheetDialog
import app.ui.WindowUtils
import com.telvero.android.R
import com.telvero.android.databinding.DialogGameQuitBinding
import android.app.Dialog

class GameQuitDialogFragment :
    BaseBottomSheetDialog<Void>() {

    private var viewCache = mutableMapOf<Int, View>()

    /**
     * The host must set this before yes does anything; the dialog stays open after it runs, so
     * closing it is up to the listener.
     */
    var onQuitListener: () -> Unit = { }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside are ignored, so the player has to pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun adjustDialogWidth(dialog: Dialog?) {
        val wm = context?.let { it.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
        val screenSize = wm?.let { windowManager -> WindowUtils.getScreenSize(windowManager) }
        // Without a context or screen size the layout stays unchanged. Otherwise a 1080 px screen
        // with a 24 px margin gives 1080 - 48 = 1032 px width and full height.
        if (screenSize != null) {
            dialog?.window?.setLayout(
                screenSize.x - resources.getDimension(R.dimen.games_width_telvero_dialog_margin).toInt() * 2,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun setupClickListeners(binding: DialogGameQuitBinding) {
        binding.dialogBtnNo.setOnClickListener {
            dismiss()
        }

        binding.dialogBtnYes.setOnClickListener {
            onQuitListener.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DialogGameQuitBinding.bind(view)
        setupClickListeners(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_game_quit, container, false)
    }

    companion object {
        const val requestCode = 0
    }

}
