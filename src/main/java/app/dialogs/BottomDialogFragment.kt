/*
 * Shows a bottom-sheet message dialog whose title, subtitle, optional link, icon or thumbnail and
 * two buttons are all configured through fragment arguments. The Factory packs every option into a
 * Bundle and shows the fragment at once. Lazy properties read those arguments back on first use,
 * and onViewCreated binds them to the inflated layout. Callers react through three mutable
 * lambdas: onShow for the action button, onCancel for the cancel button and onDismissCallback for
 * any dismissal. All three default to no-ops, so an unassigned one does nothing.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.R
import com.telvero.android.databinding.TelveroBottomDialogBinding
import app.ui.WindowUtils

class BottomDialogFragment : BaseBottomSheetDialog<Void>() {

    /**
     * Each value is read from the arguments on first access; if there is no arguments Bundle, the
     * nullable values become null and the others take their elvis defaults.
     */
    private val dialogText by lazy { arguments?.getString("dialogText") }
    private val dialogSubtitle by lazy { arguments?.getString("dialogSubtitle") }
    private val dialogSubtitleLink by lazy { arguments?.getCharSequence("dialogSubtitleLink") }
    /**
     * getInt returns 0 for a missing key, so the transparent fallback applies only when there is
     * no arguments Bundle at all.
     */
    private val dialogIconDrawableId by lazy { arguments?.getInt("dialogIconDrawableId") ?: R.drawable.md_transparent }
    private val dialogIconBackground by lazy { arguments?.getInt("dialogIconBackground") ?: R.drawable.md_transparent }
    private val actionButtonText by lazy { arguments?.getString("actionButtonText") }
    private val actionButtonBackgroundColor by lazy { arguments?.getInt("actionButtonBackgroundColorRes") }
    private val cancelButtonText by lazy { arguments?.getString("cancelButtonText") }
    /**
     * The factory always stores this key, so the true default only matters without arguments.
     */
    private val autoDismiss by lazy { arguments?.getBoolean("autoDismissExtra") ?: true }
    private val cancelable by lazy { arguments?.getBoolean("cancelableExtra") ?: false }
    private val forceHideCancel by lazy { arguments?.getBoolean("forceHideCancelExtra") ?: false }
    private val thumbnailUrl by lazy { arguments?.getString("thumbnailUrlExtra") }
    /**
     * A null checkIconBackground passed to the factory is read back by getInt as 0. takeIf turns
     * that 0 into null, so the green oval is used instead.
     */
    private val checkIconBackground by lazy { arguments?.getInt("checkIconBackgroundExtra")?.takeIf { it != 0 } ?: R.drawable.shape_oval_green_1c }
    private val thumbnailTransformation by lazy {
        arguments?.run {
            // From API 33 the typed getParcelable overload is used. Older releases use the untyped
            // call with a safe cast, so a value of another type gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("thumbnailTransformationExtra", CornerTransform::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable("thumbnailTransformationExtra") as? CornerTransform
            }
        }
    }

    companion object Factory {

        fun newInstance(
                manager: FragmentManager,
                dialogText: String?,
                dialogSubtitle: String?,
                dialogSubtitleLink: CharSequence? = null,
                @DrawableRes dialogIconDrawableId: Int,
                @DrawableRes dialogIconBackground: Int,
                actionButtonText: String? = null,
                @ColorRes actionButtonBackgroundColor: Int? = null,
                thumbnailUrl: String? = null,
                cancelButtonText: String? = null,
                autoDismiss: Boolean = true,
                cancelable: Boolean = false,
                forceHideCancel: Boolean = false,
                @DrawableRes checkIconBackground: Int? = null,
                thumbnailTransformation: CornerTransform = CornerTransform.DefaultCorners
        ) = BottomDialogFragment().apply {
            arguments = bundleOf(
                    "dialogText" to dialogText,
                    "dialogSubtitle" to dialogSubtitle,
                    "dialogSubtitleLink" to dialogSubtitleLink,
                    "dialogIconDrawableId" to dialogIconDrawableId,
                    "dialogIconBackground" to dialogIconBackground,
                    "actionButtonText" to actionButtonText,
                    "actionButtonBackgroundColorRes" to actionButtonBackgroundColor,
                    "thumbnailUrlExtra" to thumbnailUrl,
                    "cancelButtonText" to cancelButtonText,
                    "autoDismissExtra" to autoDismiss,
                    "cancelableExtra" to cancelable,
                    "forceHideCancelExtra" to forceHideCancel,
                    "checkIconBackgroundExtra" to checkIconBackground,
                    "thumbnailTransformationExtra" to thumbnailTransformation
            )
            // The dialog is shown as soon as it is built, tagged with the class's simple name. The
            // returned instance lets callers assign the callbacks.
            show(manager, BottomDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Runs when the action button is tapped, before any auto-dismiss.
     */
    var onShow: () -> Unit = {}
    var onCancel: () -> Unit = {}
    /**
     * Runs after every dismissal, whatever button or path caused it.
     */
    var onDismissCallback: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.telvero_bottom_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        val binding = TelveroBottomDialogBinding.bind(view)
        binding.dialogIcon.background = ContextCompat.getDrawable(context, dialogIconBackground)
        // A thumbnail URL replaces the drawable icon and reveals the check-mark overlay views on
        // top of the loaded image.
        thumbnailUrl?.let {
            binding.icPurchasedBorder.visibility = View.VISIBLE
            binding.icPurchasedBg.visibility = View.VISIBLE
            binding.icPurchasedBg.background = ContextCompat.getDrawable(requireContext(), checkIconBackground)
            binding.icCheck.visibility = View.VISIBLE
            // Only CornerTransform.RoundedCorners adds a transformation, with its dp radius
            // converted to pixels. Any other variant, or null, gives plain RequestOptions.
            val glideTransformation: RequestOptions =
                    when (thumbnailTransformation) {
                        is CornerTransform.RoundedCorners -> RequestOptions.bitmapTransform(
                                RoundedCorners(
                                        WindowUtils.dpToPx(
                                                (thumbnailTransformation as CornerTransform.RoundedCorners).dp
                                        ).toInt()
                                )
                        )
                        else -> RequestOptions()
                    }
            Glide.with(requireContext()).load(it).centerCrop().apply(glideTransformation).into(binding.dialogIcon)
        } ?: kotlin.run {
            // This runs only when thumbnailUrl is null.
            binding.dialogIcon.setImageDrawable(ContextCompat.getDrawable(context, dialogIconDrawableId))
        }
        binding.dialogTxtTitle.text = dialogText
        if (dialogSubtitle != null) {
            binding.dialogTxtSubtitle.text = dialogSubtitle
        } else {
            binding.dialogTxtSubtitle.visibility = View.GONE
        }
        // At first, cancel is visible only for cancelable dialogs. The action-button block below
        // can override this.
        binding.dialogBtnCancel.visibility = if (cancelable) View.VISIBLE else View.GONE
        if (dialogSubtitleLink != null) {
            binding.dialogTxtSubtitleLink.movementMethod = LinkMovementMethod.getInstance()
            binding.dialogTxtSubtitleLink.text = dialogSubtitleLink
            dismissOnPause = false
        } else {
            binding.dialogTxtSubtitleLink.visibility = View.GONE
        }
        if (actionButtonText != null) {
            binding.dialogBtnAction.buttonText = actionButtonText!!
            binding.dialogBtnAction.setBackgroundTint(actionButtonBackgroundColor ?: 2)
            // If an action button is configured, cancel is shown unless forceHideCancel is set.
            // For example, cancelable = false with actionButtonText = "OK" and forceHideCancel =
            // false still leaves cancel visible.
            binding.dialogBtnCancel.visibility = if (forceHideCancel) View.GONE else View.VISIBLE
        }
        if (cancelButtonText != null) {
            binding.dialogBtnCancel.text = cancelButtonText
        }
        binding.dialogBtnAction.setOnClickListener {
            onShow()
            // With autoDismiss false, the dialog stays open after onShow, and the caller must
            // close it.
            if (autoDismiss) {
                dismiss()
            }
        }
        // A null colour stored by the factory reads back as 0. The tint is applied again only for
        // a non-zero colour resource.
        actionButtonBackgroundColor?.takeIf { it != 0 }?.let {
            binding.dialogBtnAction.setBackgroundTint(it)
        }
        // Cancel always dismisses, whatever autoDismiss is set to.
        binding.dialogBtnCancel.setOnClickListener {
            onCancel()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside the sheet does not close it, so the buttons and dismiss calls are the
        // ways the dialog closes.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super runs first, so the fragment finishes its own dismissal handling before the
        // caller's callback.
        super.onDismiss(dialog)
        onDismissCallback()
    }

    // Screen width minus the side margins, full height.
    override fun adjustDialogWidth(dialog: Dialog?) {
        // Nothing is resized while the fragment has no context.
        context?.let {
            val windowManager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = WindowUtils.getScreenSize(windowManager).x
            dialog?.window?.setLayout(
                    screenWidth - resources.getDimension(R.dimen.width_telvero_dialog_margin).toInt() * 2,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
