/*
 * Shows a bottom-sheet notification with a header background, an icon, a remote image, a title,
 * two body texts, an action button and an optional cancel button. newInstance stores these values
 * in the arguments, shows the fragment and returns it, so the caller can then assign the three
 * callback lambdas. onViewCreated reads the lazy argument properties, fills the views and wires
 * the buttons. Behavior from BaseBottomSheetDialog still applies: the expanded sheet, dismissal on
 * pause and clearing result on dismiss. This class also turns off cancel-on-outside-touch and
 * gives the sheet a margin-based width on phones.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import app.ui.WindowUtils
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import java.lang.NullPointerException

class NotificationDialogFragment : BaseBottomSheetDialog<Void>() {
    private val title by lazy { arguments?.getString(TITLE_EXTRA) }
    private val primaryBody by lazy { arguments?.getString(PRIMARY_BODY_EXTRA) }
    private val secondaryBody by lazy { arguments?.getString(SECONDARY_BODY_EXTRA) }
    /**
     * Bundle.getInt returns 0 for a missing key, so this fallback applies only when there is no
     * arguments bundle; newInstance always stores an id.
     */
    private val primaryIconId by lazy {
        arguments?.getInt(PRIMARY_ICON_DRAWABLE_ID_EXTRA) ?: R.drawable.ic_sticker
    }
    private val secondaryImage by lazy { arguments?.getString(SECONDARY_IMAGE_EXTRA) }
    private val topBackgroundId by lazy {
        arguments?.getInt(TOP_BACKGROUND_DRAWABLE_ID_EXTRA) ?: R.drawable.bg_dialog_pink_top_r24
    }
    /**
     * Holds a string resource id, resolved with getString; without arguments it falls back to
     * R.string.ok.
     */
    private val actionButtonText by
        lazy { arguments?.getInt(ACTION_BUTTON_TEXT) ?: R.string.ok }
    private val cancelButtonText by
        lazy { arguments?.getString(CANCEL_BUTTON_TEXT) }
    /**
     * A missing key would read as false, so true is used only when there is no bundle at all.
     */
    private val autoDismiss by lazy { arguments?.getBoolean(AUTO_DISMISS_EXTRA) ?: true }

    /**
     * The callbacks live only on this instance and are not in the arguments, so a recreated
     * fragment has empty lambdas.
     */
    var onPrimaryClickCallback: () -> Unit = {}
    var onCancelClickCallback: () -> Unit = {}
    var onDismissCallback: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.telvero_notification_dialog, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Every required view is looked up up front, and a missing id throws with its resource
        // name before any view is filled.
        view.run {
            val dialogIcon = findViewById<ImageView>(R.id.dialog_icon)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_icon)}")
            val dialogTxtTitle = findViewById<TextView>(R.id.dialog_txt_title)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_txt_title)}")
            val dialogPrimaryBody = findViewById<TextView>(R.id.dialog_primary_body)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_primary_body)}")
            val dialogSecondaryBody = findViewById<TextView>(R.id.dialog_secondary_body)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_secondary_body)}")
            val dialogTopBackground = findViewById<View>(R.id.top_background)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.top_background)}")
            val centralIcon = findViewById<ImageView>(R.id.central_icon)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.central_icon)}")
            val dialogBtnAction = findViewById<LoadingButton>(R.id.dialog_btn_action)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_btn_action)}")
            val dialogBtnCancel = findViewById<Button>(R.id.dialog_btn_cancel)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.dialog_btn_cancel)}")

            dialogTopBackground.background = ContextCompat.getDrawable(context, topBackgroundId)
            dialogIcon.setImageDrawable(ContextCompat.getDrawable(context, primaryIconId))
            // Glide loads whatever string secondaryImage holds into the central icon, bound to
            // this view's context.
            Glide.with(context).load(secondaryImage).into(centralIcon)
            dialogTxtTitle.text = title
            dialogPrimaryBody.text = primaryBody
            dialogSecondaryBody.text = secondaryBody

            dialogBtnAction.run {
                buttonText = context.getString(actionButtonText)
                setBackgroundTint(0)
                // The callback runs first, then the dialog closes unless autoDismiss is false,
                // which lets the caller keep it open after an action.
                setOnClickListener {
                    onPrimaryClickCallback.invoke()
                    if (autoDismiss) dismiss()
                }
            }

            // Without cancel text the button keeps the visibility set in the layout; this block
            // only reveals it and sets its label.
            cancelButtonText?.let {
                dialogBtnCancel.visibility = View.VISIBLE
                dialogBtnCancel.text = it
            }

            // The listener is attached either way; a tap runs the cancel callback and then always
            // dismisses.
            dialogBtnCancel.setOnClickListener {
                onCancelClickCallback.invoke()
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Outside taps do nothing here, so the dialog closes only through the buttons, a pause or
        // a programmatic dismiss.
        return super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(false) }
    }

    /**
     * super first runs the base onDismiss, which clears result, and then the caller's callback
     * runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback.invoke()
    }

    /**
     * Called only on phones: the width is the screen width minus the margin dimension on each
     * side. For example, a 1080 px screen with a 48 px margin gives 1080 - 96 = 984 px, and the
     * height fills the parent.
     */
    override fun adjustDialogWidth(dialog: Dialog?) {
        // Nothing is sized if the fragment has no context.
        context?.let { ctx ->
            val screenSize = WindowUtils.getScreenSize(ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            dialog?.window?.setLayout(
                screenSize.x - resources.getDimension(R.dimen.width_telvero_dialog_margin).toInt() * 2,
                WindowManager.LayoutParams.MATCH_PARENT,
            )
        }
    }

    companion object Factory {
        // Constants section
        private val TAG = NotificationDialogFragment::class.java.simpleName

        private const val TITLE_EXTRA = "dialogTitleExtra"
        private const val PRIMARY_BODY_EXTRA = "dialogPrimaryBodyExtra"
        private const val SECONDARY_BODY_EXTRA = "dialogSecondaryBodyExtra"
        private const val PRIMARY_ICON_DRAWABLE_ID_EXTRA = "dialogPrimaryIconDrawableIdExtra"
        private const val SECONDARY_IMAGE_EXTRA = "dialogSecondaryImageExtra"
        private const val TOP_BACKGROUND_DRAWABLE_ID_EXTRA = "dialogTopBackgroundDrawableIdExtra"
        private const val ACTION_BUTTON_TEXT = "actionButtonText"
        private const val CANCEL_BUTTON_TEXT = "cancelButtonText"
        private const val AUTO_DISMISS_EXTRA = "autoDismissExtra"

        /**
         * actionButtonText has no default, so every caller supplies a string resource id, while
         * the icon and header background fall back to their default drawables.
         */
        fun newInstance(
            manager: FragmentManager,
            dialogText: String?,
            primaryBody: String?,
            secondaryBody: String?,
            secondaryImage: String?,
            iconDrawableId: Int = R.drawable.ic_path,
            topBackgroundDrawableId: Int = R.drawable.bg_dialog_blue_top_r24,
            actionButtonText: Int,
            cancelButtonText: String? = null,
            autoDismiss: Boolean = true,
        ): NotificationDialogFragment {
            val args =
                bundleOf(
                    TITLE_EXTRA to dialogText,
                    PRIMARY_BODY_EXTRA to primaryBody,
                    SECONDARY_BODY_EXTRA to secondaryBody,
                    PRIMARY_ICON_DRAWABLE_ID_EXTRA to iconDrawableId,
                    SECONDARY_IMAGE_EXTRA to secondaryImage,
                    TOP_BACKGROUND_DRAWABLE_ID_EXTRA to topBackgroundDrawableId,
                    ACTION_BUTTON_TEXT to actionButtonText,
                    CANCEL_BUTTON_TEXT to cancelButtonText,
                    AUTO_DISMISS_EXTRA to autoDismiss,
                )

            // The arguments are attached before show, and the returned instance is already shown,
            // so callbacks assigned afterwards are in place before the user can tap.
            return NotificationDialogFragment()
                .apply { arguments = args }
                .also { it.show(manager, TAG) }
        }
    }
}
