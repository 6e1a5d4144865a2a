/*
 * Shows a dialog built from the dummy_profile_key_dialog layout, with a code text, image views and
 * buttons. onCreateView looks up every required child view in a fixed order, keeps them in a
 * PanelBinding, and throws if any is absent. onViewCreated then attaches click listeners to the
 * bound views and writes magicCode into the title view.
 */
package conversations.dummy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.binding.PanelBinding
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import conversations.ScreenClickDispatcher
import app.views.BundleFactory
import viewutils.ViewFinder

/** [ViewFinder.findChildView] typed as the view the dialog binds. */
@Suppress("UNCHECKED_CAST")
private fun <T : View> ViewFinder.findChildView(id: Int, rootView: View): T? = findChildViewById(id, rootView) as T?

class DummyProfileKeyDialog : DialogFragment() {

    // Read once in onViewCreated, so it must be set before the dialog's view is created. A later
    // change does not reach the screen, and null shows empty text.
    var magicCode: String? = null
    // Stays null until onCreateView finds every view. Safe calls in onViewCreated skip wiring
    // while it is null.
    var binding: PanelBinding? = null
    var dismissCallback: () -> Unit = {}
    private val map = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is DialogFragment.STYLE_NORMAL; the theme resource supplies the dialog's look.
        this.setStyle(0, R.style.Telvero_Info_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.dummy_profile_key_dialog, container, false)

        // Id of the view currently looked up, reported when it is missing
        var i = R.id.btn_find_out
        // Each lookup sets i just before it runs, so on failure i holds the id of the first
        // missing view and the lookups after it are skipped.
        val btnFindOut = ViewFinder.findChildView<LoadingButton>(R.id.btn_find_out, view)
        if (btnFindOut != null) {
            i = R.id.close_button
            val closeButton = ViewFinder.findChildView<ImageButton>(R.id.close_button, view)
            if (closeButton != null) {
                i = R.id.dialog_root
                val dialogRoot = ViewFinder.findChildView<ConstraintLayout>(R.id.dialog_root, view)
                if (dialogRoot != null) {
                    // Casts the inflated root itself; a non-ConstraintLayout root throws
                    // ClassCastException rather than reaching the missing-view message below.
                    val containerView = view as ConstraintLayout
                    i = R.id.ic_key_big
                    val icKeyBig = ViewFinder.findChildView<ImageView>(R.id.ic_key_big, view)
                    if (icKeyBig != null) {
                        i = R.id.ic_key_small
                        val icKeySmall = ViewFinder.findChildView<ImageView>(R.id.ic_key_small, view)
                        if (icKeySmall != null) {
                            i = R.id.magic_code
                            val magicCode = ViewFinder.findChildView<TextView>(R.id.magic_code, view)
                            if (magicCode != null) {
                                i = R.id.magic_code_holder
                                val magicCodeHolder = ViewFinder.findChildView<ConstraintLayout>(R.id.magic_code_holder, view)
                                if (magicCodeHolder != null) {
                                    i = R.id.subtitle
                                    val subtitle = ViewFinder.findChildView<TextView>(R.id.subtitle, view)
                                    if (subtitle != null) {
                                        i = R.id.title
                                        val title = ViewFinder.findChildView<TextView>(R.id.title, view)
                                        if (title != null) {
                                            i = R.id.top_background
                                            val topBackground = ViewFinder.findChildView<ConstraintLayout>(R.id.top_background, view)
                                            if (topBackground != null) {

                                                // Arguments are positional and must follow
                                                // PanelBinding's constructor order. containerView
                                                // fills both the first and fifth slots.
                                                binding = PanelBinding(
                                                    containerView,
                                                    btnFindOut,
                                                    closeButton,
                                                    dialogRoot,
                                                    containerView,
                                                    icKeyBig,
                                                    icKeySmall,
                                                    magicCode,
                                                    magicCodeHolder,
                                                    subtitle,
                                                    title,
                                                    topBackground
                                                )
                                                return view
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if subtitle is absent, i is
        // R.id.subtitle and the message ends with its full resource name.
        val resourceName = view.resources.getResourceName(i)
        // Throwing fails view creation outright instead of returning a view whose binding was
        // never set.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the container view is handed to BundleFactory.attachViews, and only when a binding
        // exists.
        binding?.container?.let { BundleFactory.attachViews(this, arrayOf<View>(it), 3) }
        // panelView and loaderView get separate CopyMagicCodeClickListener instances, built with 0
        // and 1 respectively.
        binding?.panelView?.setOnClickListener(CopyMagicCodeClickListener(this, 0))
        binding?.button?.setOnClickListener(ScreenClickDispatcher(13, this))
        binding?.loaderView?.setOnClickListener(CopyMagicCodeClickListener(this, 1))
        // Runs after onCreateView returned, so the binding is set here unless that step threw.
        binding?.titleView?.setText(magicCode)
    }

    companion object
}
