/*
 * Shows a tutorial card whose text, icon and optional cancel label come from the fragment
 * arguments. Views are found by id through `getCachedView`, which remembers each view it finds.
 * Tapping the root `parent` view, the cancel button or outside the dialog dismisses it, and every
 * dismissal then runs `onDismissCallback`.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.telvero.android.R

class TutorialDialog : DialogFragment() {
    companion object {
        const val NO_STYLE = 0
    }

    /**
     * The default does nothing; callers assign their own before showing.
     */
    var onDismissCallback: () -> Unit = TutorialDialogDismissAction

    /**
     * Only views that were found are stored here, so a failed lookup is retried on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    private val dialogText by lazy {
        arguments?.getString("dialogText")
    }

    private val dialogIconId by lazy {
        arguments
            ?.getInt("dialogIconDrawableId", R.drawable.md_transparent)
            ?: R.drawable.md_transparent
    }

    private val cancelButtonText by lazy {
        arguments?.getString("cancelButtonText")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 keeps the standard frame while the custom theme supplies the look.
        setStyle(NO_STYLE, R.style.Telvero_Info_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.telvero_tutorial_dialog, container, false)
    }

    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (getCachedView(R.id.dialog_root) as ConstraintLayout).clipToOutline = true


        (getCachedView(R.id.dialog_icon) as ImageView).setImageDrawable(
            view.context.getDrawable(dialogIconId)
        )

        (getCachedView(R.id.dialog_title) as TextView).text = dialogText

        // Only a missing label hides the button; an empty string still shows it.
        if (cancelButtonText != null) {
            (getCachedView(R.id.dialog_btn_cancel) as TextView).text = cancelButtonText
        } else {
            (getCachedView(R.id.dialog_btn_cancel) as TextView).visibility = View.GONE
        }

        (getCachedView(R.id.parent) as ConstraintLayout).setOnClickListener {
            // A tap anywhere on the root layout closes the dialog.
            dismiss()
        }

        (getCachedView(R.id.dialog_btn_cancel) as TextView).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val canceledOnTouchOutside = true
        // Touching outside cancels, which also reaches `onDismiss`.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        return dialog
    }
    /**
     * Returns the cached view if present. Otherwise it searches the current view and caches a hit,
     * or returns null when there is no view or no match.
     */
    fun getCachedView(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.let {
        viewCache[id] = it
        it
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling.
        onDismissCallback()
    }
}
