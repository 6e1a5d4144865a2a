/*
 * Shows a popup anchored at a long-pressed chat message that combines a reaction row with menu
 * rows for saving and reporting. The caller builds it through newInstance, which stores the
 * callback in onActionSelected. onViewCreated hides rows according to dialogType, wires clicks to
 * that callback, subscribes to ReactionViewModel and starts loading reactions. onResume then sizes
 * the buffer view and positions the window from the anchor, the message height and dimension
 * resources. Pausing or dismissing the dialog closes it and clears the callback.
 */
package app.chat

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.reaction.ReactionViewModel
import app.util.dpToPx
import base.observeInFragment
import chat.ReactionAction
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionViewerLayout
import com.telvero.android.conversations.widgets.ReactionableLayout
import com.telvero.android.domain.messaging.model.LongClickDialogType
import com.telvero.android.domain.reaction.model.Reaction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * anchorX and anchorY are the window position in pixels and parentHeight is the pressed message's
 * height; isCompact picks the reaction picker (true) or the viewer of existingReaction (false).
 */
class ReactionDialog(
    private val anchorX: Int,
    private val anchorY: Int,
    private val parentHeight: Int,
    private val dialogType: LongClickDialogType,
    private val isCompact: Boolean,
    private val existingReaction: List<Reaction>
): AppCompatDialogFragment() {

    /**
     * Receives the single action the user picks; it is set to null on dismiss, so no later click
     * can deliver a second action.
     */
    var onActionSelected: ((ReactionAction) -> Unit)? = null

    companion object {
        /** A dialog over the long-pressed item at (someX, someY) whose choice goes to actionSelected. */
        fun newInstance(
            someX: Int,
            someY: Int,
            messageHeight: Int,
            onlyLongClick: LongClickDialogType,
            mine: Boolean,
            reactions: List<Reaction?>,
            actionSelected: (ReactionAction) -> Unit
        ) = ReactionDialog(someX, someY, messageHeight, onlyLongClick, mine, reactions.filterNotNull())
            .apply { onActionSelected = actionSelected }
    }

    /**
     * These lazy lookups cache on first access, so they must not be read before onCreateView
     * returns a view, or null is cached for the dialog's lifetime.
     */
    private val saveToDeviceContainer: ViewGroup? by lazy { view?.findViewById<ViewGroup>(R.id.save_to_device) }

    private val reportUserContainer: ViewGroup? by lazy { view?.findViewById<ViewGroup>(R.id.report_user_container) }

    private val reportMessageContainer: ViewGroup? by lazy { view?.findViewById<ViewGroup>(R.id.report_message_container) }

    private val reactionBufferView: View? by lazy { view?.findViewById<View>(R.id.dialog_reaction_buffer_view) }

    private val reactionableLayout: ReactionableLayout? by lazy { view?.findViewById<ReactionableLayout>(R.id.reactionable_container) }

    private val reactionViewerLayout: ReactionViewerLayout? by lazy { view?.findViewById<ReactionViewerLayout>(R.id.reaction_view_container) }

    private val saveToDeviceDivider: View? by lazy { view?.findViewById<View>(R.id.save_to_device_divider) }

    private val reportUserDivider: View? by lazy { view?.findViewById<View>(R.id.report_user_divider) }

    private val menuContainer: View? by lazy { view?.findViewById<View>(R.id.menu_container) }

    private val reactionsContainer: CardView? by lazy { view?.findViewById<CardView>(R.id.reactions_container) }

    private val viewModel: ReactionViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_reaction_save_to_device_report, container, false)

    /**
     * Closes the dialog as soon as the host pauses instead of restoring it later; the state-loss
     * variant still dismisses if state was already saved.
     */
    override fun onPause() {
        dismissAllowingStateLoss()
        super.onPause()
    }

    /**
     * Layout and window position are set here rather than at creation because the view and the
     * dialog window both exist by this point.
     */
    override fun onResume() {
        val bufferLayoutParams = reactionBufferView?.layoutParams
        bufferLayoutParams?.height = (parentHeight * 0.95).toInt()
        reactionBufferView?.layoutParams = bufferLayoutParams
        // The final buffer height falls back to the minimum when the message would fill more than
        // 80% of the space below the anchor or when the anchor is near the top; for example, on a
        // 2000 px screen with anchorY 1800 there are 200 px, and a 300 px message exceeds 160, so
        // the minimum is used.
        reactionBufferView?.layoutParams?.let {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val availableHeight = displayMetrics.heightPixels - anchorY
            val minimumHeight = resources.getDimensionPixelSize(R.dimen.reaction_minimum_height)
            it.height = if (parentHeight > (availableHeight * .8) || anchorY < 30f.dpToPx()) {
                minimumHeight
            } else {
                parentHeight
            }
        }
        // Gravity TOP|START makes attributes.x and y absolute offsets from the window's top-left
        // corner, as the calculation below needs.
        dialog?.window?.setGravity(Gravity.TOP or Gravity.START)
        dialog?.window?.apply {
            attributes?.apply {
                x = anchorX
                val approximateStatusHeight = resources.getDimensionPixelOffset(R.dimen.approximate_status_height)
                val reactionContainerSizeResource = if (isCompact) {
                    R.dimen.reaction_container_size
                } else {
                    R.dimen.reaction_viewer_reaction_container_size
                }
                // In viewer mode with no existing reactions the viewer stays hidden (see
                // onViewCreated), so its container height is not subtracted.
                val bypassExistingReactionContainer = !isCompact && existingReaction.isEmpty()

                // Anchors close to the top place the dialog below the pressed item instead of above it
                y = when {
                    // This is the same 30 dp threshold that chose the minimum buffer height above.
                    anchorY < 30f.dpToPx() -> {
                        val minimumHeight = resources.getDimensionPixelSize(R.dimen.reaction_minimum_height)
                        val availableHeight = when {
                            // A negative anchorY means the message starts above the screen, so
                            // only its visible part counts: anchorY -100 with parentHeight 600
                            // gives 500 px.
                            anchorY < 0 -> parentHeight + anchorY
                            else -> parentHeight - anchorY
                        }
                        // Subtracts twice the status height, the reaction container and the
                        // minimum buffer height from the space the message takes up.
                        availableHeight - (approximateStatusHeight * 2) -
                                resources.getDimensionPixelSize(reactionContainerSizeResource) - minimumHeight
                    }
                    // For example, anchorY 500, status height 24 and container size 56 give y =
                    // 500 - 24 - 56 = 420, which places the reaction row right above the message.
                    !bypassExistingReactionContainer -> anchorY - approximateStatusHeight -
                            resources.getDimensionPixelSize(reactionContainerSizeResource)
                    else -> anchorY - approximateStatusHeight
                }
                // Assigns the edited attributes back, since changing the object alone does not
                // update a window that is already shown.
                dialog?.window?.attributes = this
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each case hides only the menu rows it excludes, together with their dividers; any other
        // type leaves every row visible.
        when(dialogType) {
            LongClickDialogType.SAVE_TO_DEVICE_ONLY -> {
                reportUserContainer?.isGone = true
                reportMessageContainer?.isGone = true
                saveToDeviceDivider?.isGone = true
                reportUserDivider?.isGone = true
            }
            LongClickDialogType.REPORT_ONLY -> {
                saveToDeviceContainer?.isGone = true
                saveToDeviceDivider?.isGone = true
            }
            LongClickDialogType.REPORT_USER_ONLY -> {
                reportMessageContainer?.isGone = true
                reportUserDivider?.isGone = true
                saveToDeviceContainer?.isGone = true
                saveToDeviceDivider?.isGone = true
            }
            // NONE hides the whole menu, so only the reaction area is shown.
            LongClickDialogType.NONE -> {
                menuContainer?.isGone = true
            }
            else -> {}
        }
        // A tap on the backdrop dismisses the dialog with no action; the listeners below take taps
        // on their own views, so those taps do not reach the backdrop.
        view.setOnClickListener { dismiss() }
        // The buffer covers the pressed message, so taps there are consumed and do not close the
        // dialog.
        reactionBufferView?.setOnClickListener { /* Swallow click */ }
        saveToDeviceContainer?.setOnClickListener {
            onActionSelected?.invoke(ReactionAction.SaveToDevice)
            dismiss()
        }
        reportUserContainer?.setOnClickListener { /* Swallow click */ }
        reportMessageContainer?.setOnClickListener {
            onActionSelected?.invoke(ReactionAction.ReportMessage)
            dismiss()
        }
        // Each chosen action is sent through the callback before dismiss, because onDismiss clears
        // that callback.
        reactionableLayout?.setReactionChosenCallback {
            onActionSelected?.invoke(ReactionAction.SelectReaction(reactionOption = it))
            dismiss()
        }
        // Retry runs the same load as the initial one, using the same isCompact flag.
        reactionableLayout?.setRetryCallback {
            viewModel.loadReactions(isCompactReaction = isCompact)
        }
        reactionsContainer?.radius = if (isCompact) {
            resources.getDimension(R.dimen.reaction_small_roundness_radius)
        } else {
            resources.getDimension(R.dimen.reaction_big_roundness_radius)
        }
        // Only one reaction layout is used: the picker when compact, otherwise the viewer, and
        // only when there is something to show.
        reactionableLayout?.isVisible = isCompact
        reactionViewerLayout?.isVisible = !isCompact && existingReaction.isNotEmpty()
        // Any error value simply turns on the picker's error state; clearing it is left to the
        // layout.
        observeInFragment(viewModel.errorLiveData, this) { reactionableLayout?.setShowError(true) }
        observeInFragment(viewModel.loadingLiveData, this) { reactionableLayout?.setLoading(it) }
        observeInFragment(viewModel.reactionsLiveData, this) { reactionableLayout?.setAvailableReactions(it) }
        observeInFragment(viewModel.existingReactionsLiveData, this) { reactionViewerLayout?.existingReactions = it }
        // Loading starts after the observers are registered, so the first loading and result
        // updates are received.
        viewModel.loadReactions(isCompactReaction = isCompact)
    }

    /**
     * The dialog uses ReactionTheme instead of the default dialog style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AppCompatDialog(requireContext(), R.style.ReactionTheme)

    override fun onDismiss(dialog: DialogInterface) {
        onActionSelected = null
        super.onDismiss(dialog)
    }

}
