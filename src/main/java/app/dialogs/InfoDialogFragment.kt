/*
 * Shows a styled informational dialog, built from a layout, whose text, icon and colors all come
 * from the arguments bundle. The companion's newInstance packs those values into the bundle,
 * attaches it and shows the fragment at once, returning it so the caller can assign
 * onDismissCallback. Each lazy property reads one key only on first access, during onViewCreated.
 * That method finds every required view, fills and tints them, and wires both the whole content
 * view and the cancel button to dismiss. Touching outside also cancels the dialog, and onDismiss
 * then runs the callback.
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
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.telvero.android.R
import java.lang.NullPointerException

class InfoDialogFragment : DialogFragment() {
    /**
     * Stored under its key even when null, so the title may end up empty.
     */
    private val dialogText by lazy { arguments?.getString(DIALOG_TEXT_KEY) }
    private val dialogSubtitle by
        lazy { arguments?.getString(DIALOG_SUBTITLE_KEY) }
    /**
     * A null icon id passed to newInstance is stored as null, and getInt then returns the default,
     * so the icon becomes R.drawable.md_transparent.
     */
    private val dialogIconDrawableId by
        lazy {
            arguments?.getInt(DIALOG_ICON_DRAWABLE_ID_KEY, R.drawable.md_transparent) ?: R.drawable.md_transparent
        }
    private val cancelButtonText by
        lazy { arguments?.getString(CANCEL_BUTTON_TEXT_KEY) }
    /**
     * These color values are color resource ids, not ARGB ints; they are resolved through
     * ContextCompat.getColor when the view is built.
     */
    private val dialogBackgroundColor by
        lazy { arguments?.getInt(DIALOG_BACKGROUND_COLOR, R.color.purple) ?: R.color.purple }
    private val dialogTitleTextColor by
        lazy { arguments?.getInt(DIALOG_TITLE_TEXT_COLOR, R.color.white) ?: R.color.white }
    private val dialogSubtitleTextColor by
        lazy { arguments?.getInt(DIALOG_SUBTITLE_TEXT_COLOR, R.color.white) ?: R.color.white }
    private val dialogCancelButtonTextColor by
        lazy { arguments?.getInt(DIALOG_CANCEL_BUTTON_TEXT_COLOR, R.color.white) ?: R.color.white }

    /**
     * Kept only on this instance and not in the arguments, so a fragment recreated by the system
     * starts with the empty lambda.
     */
    var onDismissCallback: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Telvero_Info_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.telvero_info_dialog, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Each lookup throws with the resource name if the inflated layout lacks that id, so a
        // layout change fails at once rather than later.
        view.run {
            val dialogRoot = findViewById<ConstraintLayout>(R.id.dialog_root)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_root)}")
            val dialogTitle = findViewById<TextView>(R.id.dialog_title)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_title)}")
            val dialogSubtitle = findViewById<TextView>(R.id.dialog_subtitle)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_subtitle)}")
            val dialogIcon = findViewById<ImageView>(R.id.dialog_icon)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_icon)}")
            val dialogBtnCancel = findViewById<TextView>(R.id.dialog_btn_cancel)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_btn_cancel)}")

            // Clips the children to the background's outline, so content does not draw past the
            // root's shape.
            dialogRoot.clipToOutline = true
            dialogIcon.setImageDrawable(ContextCompat.getDrawable(context, dialogIconDrawableId))
            dialogTitle.text = dialogText

            // The local view named dialogSubtitle shadows the property, so the fragment-qualified
            // name is needed to read the argument string.
            dialogSubtitle.run {
                if (this@InfoDialogFragment.dialogSubtitle != null) text = this@InfoDialogFragment.dialogSubtitle
                else visibility = View.GONE
            }

            // With no cancel text the button is hidden; otherwise it shows the given text.
            dialogBtnCancel.run {
                if (cancelButtonText != null) text = cancelButtonText?.let { cancelButtonText }
                else visibility = View.GONE
            }

            // mutate() gives this root its own drawable state, so the tint does not change other
            // views that load the same background resource.
            dialogRoot.background =
                dialogRoot.background.mutate()
                    .apply {
                        DrawableCompat.setTint(
                            this,
                            ContextCompat.getColor(requireContext(), dialogBackgroundColor),
                        )
                    }

            dialogTitle.setTextColor(ContextCompat.getColor(requireContext(), dialogTitleTextColor))
            dialogSubtitle.setTextColor(ContextCompat.getColor(requireContext(), dialogSubtitleTextColor))
            dialogBtnCancel.setTextColor(ContextCompat.getColor(requireContext(), dialogCancelButtonTextColor))

            // A tap anywhere on the content view closes the dialog, not only a tap on the cancel
            // button.
            this.setOnClickListener { dismiss() }
            dialogBtnCancel.setOnClickListener { dismiss() }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(true) }
    }

    /**
     * The callback runs after the base dismissal, for every route: outside touch, content tap or
     * cancel button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback.invoke()
    }

    /**
     * TAG is the fragment tag used by show, and the constants are the bundle keys that the lazy
     * properties read back.
     */
    companion object Factory {
        // Constants section
        private val TAG = InfoDialogFragment::class.java.simpleName
        private const val DIALOG_TEXT_KEY = "dialogText"
        private const val DIALOG_SUBTITLE_KEY = "dialogSubtitle"
        private const val DIALOG_ICON_DRAWABLE_ID_KEY = "dialogIconDrawableId"
        private const val CANCEL_BUTTON_TEXT_KEY = "cancelButtonText"
        private const val DIALOG_BACKGROUND_COLOR = "dialogBackgroundColor"
        private const val DIALOG_TITLE_TEXT_COLOR = "dialogTitleTextColor"
        private const val DIALOG_SUBTITLE_TEXT_COLOR = "dialogSubtitleTextColor"
        private const val DIALOG_CANCEL_BUTTON_TEXT_COLOR = "dialogCancelButtonTextColor"

        fun newInstance(
            manager: FragmentManager,
            dialogText: String?,
            dialogSubtitle: String?,
            dialogIconDrawableId: Int? = null,
            cancelButtonText: String? = null,
            dialogBackgroundColor: Int = R.color.purple,
            dialogTitleTextColor: Int = R.color.white,
            dialogSubtitleTextColor: Int = R.color.white,
            dialogCancelButtonTextColor: Int = R.color.white,
        ): InfoDialogFragment {
            val args =
                bundleOf(
                    DIALOG_TEXT_KEY to dialogText,
                    DIALOG_SUBTITLE_KEY to dialogSubtitle,
                    DIALOG_ICON_DRAWABLE_ID_KEY to dialogIconDrawableId,
                    CANCEL_BUTTON_TEXT_KEY to cancelButtonText,
                    DIALOG_BACKGROUND_COLOR to dialogBackgroundColor,
                    DIALOG_TITLE_TEXT_COLOR to dialogTitleTextColor,
                    DIALOG_SUBTITLE_TEXT_COLOR to dialogSubtitleTextColor,
                    DIALOG_CANCEL_BUTTON_TEXT_COLOR to dialogCancelButtonTextColor,
                )

            // The arguments are set before show so they survive recreation, and the instance is
            // returned so callbacks can be assigned after it is shown.
            return InfoDialogFragment()
                .apply { arguments = args }
                .also { it.show(manager, TAG) }
        }
    }
}
