/*
 * Shows a modal blocker dialog whose title, subtitle, top background, central image, button
 * styling and text tint all come from int and string entries in the fragment arguments, each read
 * lazily on first use. onCreateView inflates the layout, looks up every required view and stores
 * them in binding, and onViewCreated then applies the argument values and wires the clicks. The
 * close button runs onSecondaryAction and dismisses, while the main button only runs
 * onPrimaryAction, leaving the host to decide whether to close. Both callbacks default to no-ops,
 * so assign them before the user can tap.
 */
package app.dialogs

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.telvero.android.databinding.DummyBlockerDialogBinding
import com.bumptech.glide.Glide
import com.telvero.android.R

class BlockerDialogFragment : DialogFragment() {

    var onPrimaryAction: () -> Unit = {}
    var onSecondaryAction: () -> Unit = {}
    var binding: DummyBlockerDialogBinding? = null

    /**
     * Bundle.getInt returns 0 for an absent key, so this fallback and the similar ones below apply
     * only when no arguments bundle was set at all.
     */
    private val titleResId: Int by lazy {
        arguments?.getInt("dialogTitleExtra") ?: R.string.dummy_blocker_dialog_title_menu
    }

    private val subtitleResId: Int by lazy {
        arguments?.getInt("dialogSubTitleExtra") ?: R.string.dummy_blocker_dialog_subtitle_menu
    }

    private val topBackgroundResId: Int by lazy {
        arguments?.getInt("dialogTopBackgroundDrawableIdExtra") ?: R.drawable.bg_dialog_purple_top_r24
    }

    // A drawable resource id, or an image URL when no resource id was given.
    private val centralImage: Any? by lazy {
        // Without arguments the comparison is null == 0, which is false, so the else branch yields
        // null. A stored id of 0 selects the URL, or the bundled sticker when no URL string was
        // stored.
        if (arguments?.getInt("dialogCentralImageExtra") == 0) {
            arguments?.getString("dialogCentralImageUrlExtra") ?: R.drawable.dummy_blocker_sticker
        } else {
            arguments?.getInt("dialogCentralImageExtra")
        }
    }

    private val buttonBackgroundResId: Int by lazy {
        arguments?.getInt("buttonBackgroundExtra") ?: R.drawable.bg_button_purple
    }

    private val buttonBackgroundColor: Int by lazy {
        arguments?.getInt("buttonBackgroundColorExtra") ?: R.color.purple
    }

    /**
     * This is null only when there are no arguments, which later means white. A stored 0 means the
     * colors are left as they are.
     */
    private val altColor: Int? by lazy {
        arguments?.getInt("altColorExtra")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.Telvero_Info_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dummy_blocker_dialog, container, false)

        // It returns Nothing, so it can sit on the right of ?: and turn a missing view into an
        // exception that names the view's resource.
        fun missing(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        val imageView = view.findViewById<ImageView>(R.id.blocker_image) ?: missing(R.id.blocker_image)
        val button = view.findViewById<LinearLayout>(R.id.btn_unlock_profile) ?: missing(R.id.btn_unlock_profile)
        val closeButton = view.findViewById<ImageButton>(R.id.close_button) ?: missing(R.id.close_button)
        val dialogRoot = view.findViewById<ConstraintLayout>(R.id.dialog_root) ?: missing(R.id.dialog_root)
        // The inflated root is itself the ConstraintLayout, and it is passed below as both
        // container and panelView.
        val root = view as ConstraintLayout
        val frameView = view.findViewById<ImageView>(R.id.ic_key_big) ?: missing(R.id.ic_key_big)
        val subtitleView = view.findViewById<TextView>(R.id.subtitle) ?: missing(R.id.subtitle)
        val titleView = view.findViewById<TextView>(R.id.title) ?: missing(R.id.title)
        val loaderView = view.findViewById<ConstraintLayout>(R.id.top_background) ?: missing(R.id.top_background)
        val footerView = view.findViewById<ImageView>(R.id.unlock_btn_icon) ?: missing(R.id.unlock_btn_icon)
        val headerView = view.findViewById<TextView>(R.id.unlock_btn_text) ?: missing(R.id.unlock_btn_text)

        binding = DummyBlockerDialogBinding(
            container = root,
            imageView = imageView,
            button = button,
            closeButton = closeButton,
            dialogRoot = dialogRoot,
            panelView = root,
            frameView = frameView,
            subtitleView = subtitleView,
            titleView = titleView,
            loaderView = loaderView,
            footerView = footerView,
            headerView = headerView
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context

        // Clips the dialog's children to the root's outline, such as the rounded corners of its
        // background.
        binding?.dialogRoot?.clipToOutline = true

        // Close button.
        binding?.closeButton?.setOnClickListener {
            onSecondaryAction()
            dismiss()
        }

        // Unlock CTA.
        binding?.button?.background = ContextCompat.getDrawable(context, buttonBackgroundResId)

        // A color id of 0 keeps the drawable's own colors and applies no tint.
        if (buttonBackgroundColor != 0) {
            binding?.button?.backgroundTintList = ContextCompat.getColorStateList(
                context,
                buttonBackgroundColor
            )
        }

        binding?.button?.setOnClickListener {
            onPrimaryAction()
        }

        // Text labels.
        binding?.titleView?.text = getString(titleResId)
        binding?.subtitleView?.text = getString(subtitleResId)

        // Top panel background.
        binding?.loaderView?.background = ContextCompat.getDrawable(context, topBackgroundResId)

        // Central image: a drawable resource or a URL.
        val imageView = binding?.imageView
        if (imageView != null) {
            imageView.clipToOutline = true
            // Glide accepts either an Int resource id or a String URL, which matches the two forms
            // that centralImage can hold.
            Glide.with(context).load(centralImage).into(imageView)
        }

        // Optional tint (alt color): 0 skips tinting; null falls back to white.
        if (altColor != null && altColor == 0) return
        val tintRes = altColor ?: R.color.white

        val color = ContextCompat.getColor(context, tintRes)
        binding?.titleView?.setTextColor(color)
        binding?.subtitleView?.setTextColor(color)
        binding?.headerView?.setTextColor(color)
        // SRC_ATOP paints the color only over the icon's opaque pixels, so the icon keeps its
        // shape.
        binding?.footerView?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

}
