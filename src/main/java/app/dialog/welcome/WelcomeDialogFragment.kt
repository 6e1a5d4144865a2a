/*
 * Shows a non-cancelable dialog that pages through a list of WelcomeDialogItem entries passed in
 * through the fragment arguments. newInstance stores the list in a Bundle, and welcomeItems reads
 * it back lazily. onViewCreated binds page 0, then moves forward one page per button click and
 * dismisses the dialog after the last page. onResume sets the window size each time the fragment
 * resumes.
 */
package app.dialog.welcome

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.telvero.android.R
import com.telvero.android.marketplace.model.WelcomeDialogItem
import app.binding.AvatarGroupBinding
import app.ui.WindowUtils

class WelcomeDialogFragment : DialogFragment() {
    companion object {
        private const val WELCOME_DIALOG_EXTRA = "dialogContentExtra"

        /** A dialog that pages through [items], one page per item. */
        fun newInstance(items: ArrayList<WelcomeDialogItem>) = WelcomeDialogFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(WELCOME_DIALOG_EXTRA, items) }
        }
    }

    /**
     * Read from the arguments on first access. It is null when the fragment was created without
     * newInstance, and then onViewCreated binds nothing and sets no click listener.
     */
    private val welcomeItems by lazy {
        arguments?.getParcelableArrayList<WelcomeDialogItem>(WELCOME_DIALOG_EXTRA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_Telvero_BottomSheet_Fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_welcome_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Tablets get a fixed width from resources. On phones the width is the screen width minus
        // the margin on both sides, so a 1080 px screen with a 24 px margin gives 1032 px. The
        // height always fills the parent.
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.window?.setLayout(
                resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            context?.apply {
                val point = WindowUtils.getScreenSize(getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                dialog?.window?.setLayout(
                    point.x - this@WelcomeDialogFragment.resources.getDimension(R.dimen.width_telvero_dialog_margin).toInt() * 2,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = AvatarGroupBinding.bind(view)
        // Local to this view, so paging restarts at 0 whenever the view is recreated. The click
        // listener below captures and changes it.
        var currentPage = 0

        // The list needs at least one item, because page 0 is bound before any index check.
        welcomeItems?.let { list ->
            binding.bindItem(list[currentPage])
            // Each click shows the next page; after the last page the dialog closes
            binding.dialogBtnAction.setOnClickListener(
                View.OnClickListener {
                    // With three items, the first two clicks move to pages 1 and 2, and page 2
                    // shows OK. The third click gives 3, which is outside the indices, so the
                    // dialog dismisses.
                    currentPage++

                    if (currentPage in list.indices) {
                        binding.apply {
                            bindItem(list[currentPage])
                            // Animates the text, dot and button changes made in this click. The
                            // indicator needs a child view at every page index, because dots are
                            // enabled by page position.
                            TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                            (pageIndicator.getChildAt(currentPage) as ImageView).isEnabled = true
                            if (currentPage == 1) dialogBtnAction.setLoading(false)
                            if (currentPage == list.lastIndex) dialogBtnAction.setButtonText(
                                getString(R.string.OK))
                        }
                    } else dismiss()
                }
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps cannot close the dialog, so it ends through the action
        // button.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Sets the page icon and two text views from the item's resource ids.
     */
    private fun AvatarGroupBinding.bindItem(item: WelcomeDialogItem) {
        (fifthAvatar as ImageView).setImageResource(item.iconResId)
        subtitleText.setText(getString(item.titleResId))
        titleText.setText(getString(item.descriptionResId))
    }
}
