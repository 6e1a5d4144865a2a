/*
 * Shows a bottom sheet where the user picks a count and a feeling for one scorecard activity, then
 * reports the outcome through the inherited result callback as a Save or Reset event.
 * onViewCreated finds its views, wires the buttons, builds an adapter and fills it with choices
 * from the view model's data source, pre-selected from the activity's current count and feeling.
 * The choices field is shared: the adapter's selection callback counts selected items in it, and
 * the save handler reads the picked values from it. scorecardActivity must be set before the view
 * is created.
 */
package app.scorecard2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CaltaLinBinding
import app.dialogs.BaseBottomSheetDialog
import app.ui.WindowUtils
import com.telvero.android.R
import com.telvero.android.domain.scorecard.model.ScorecardFormItem
import com.telvero.android.ui_components.widgets.LoadingButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScorecardDialogFragment : BaseBottomSheetDialog<(SaveResetEvent) -> Unit>() {

    @JvmField
    var selectedCount: Int = -1

    @JvmField
    var selectedFeeling: Int = -1

    @JvmField
    var choices: List<ScorecardFormItem.Choice> = emptyList()
    /**
     * Lateinit: reading it in onViewCreated before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scorecardActivity: ScorecardState.Activity2

    private val viewModel: ScorecardActivitiesViewModel by viewModel()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_enter_scorecard_dialog, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        val ID_CLOSE_BTN = R.id.dialog_btn_cancel
        // missingId tracks the ID being looked up. If any of the five views is absent, the method
        // falls through to the throw naming that ID; on success it returns early.
        var missingId = ID_CLOSE_BTN
        val closeButton = rootView.findViewById<Button>(ID_CLOSE_BTN)
        if (closeButton != null) {
            // Matched type was : Button/dialog_btn_cancel
            val ID_DIALOG_ICON = R.id.dialog_icon
            missingId = ID_DIALOG_ICON
            val icon = rootView.findViewById<ImageView>(ID_DIALOG_ICON)
            if (icon != null) {
                // Matched type was : ImageView/dialog_icon
                val ID_RESET_BTN = R.id.dialog_reset_btn
                missingId = ID_RESET_BTN
                val restButton = rootView.findViewById<TextView>(ID_RESET_BTN)
                if (restButton != null) {
                    // Matched type was : TextView/dialog_reset_btn
                    val ID_SAVE_PROGRESS_BUTTON = R.id.dialog_save_progress_btn
                    missingId = ID_SAVE_PROGRESS_BUTTON
                    val progressButton = rootView.findViewById<LoadingButton>(ID_SAVE_PROGRESS_BUTTON)
                    if (progressButton != null) {
                        // Matched type was : LoadingButton/dialog_save_progress_btn
                        val ID_DIALOG_RV = R.id.score_list_rv
                        missingId = ID_DIALOG_RV
                        val recyclerView = rootView.findViewById<RecyclerView>(ID_DIALOG_RV)
                        if (recyclerView != null) {
                            // Matched type was : RecyclerView/score_list_rv
                            val rootView2 = rootView as ConstraintLayout

                            val binding = CaltaLinBinding(rootView2, closeButton, icon, restButton, progressButton, recyclerView, 3)

                            // Save starts disabled until the selection callback sees exactly two
                            // selections. Reset is enabled and shown in blue only when the
                            // activity already has both a feeling and a count.
                            progressButton.isEnabled = false
                            restButton.isEnabled = !(scorecardActivity.feeling == null || scorecardActivity.count == null)

                            if (restButton.isEnabled) {
                                restButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
                            }

                            progressButton.setOnClickListener {
                                // The picked count and feeling are saved for this activity.
                                fun picked(type: ScorecardFormItem.ChoiceType) =
                                    choices.firstOrNull { it.choiceType == type }?.choices?.firstOrNull { it.isSelected }?.value
                                // picked takes the first group of the given type and returns its
                                // first selected item's value, or null. The copy keeps id and name
                                // and replaces count and feeling, then the event is sent and the
                                // dialog closes.
                                result?.invoke(SaveResetEvent.Save(scorecardActivity.copy(
                                    count = picked(ScorecardFormItem.ChoiceType.COUNT), feeling = picked(ScorecardFormItem.ChoiceType.FEELING))))
                                dismiss()
                            }

                            closeButton.setOnClickListener { dismiss() }

                            // Reset sends the activity unchanged and then dismisses the dialog.
                            restButton.setOnClickListener { result?.invoke(SaveResetEvent.Reset(scorecardActivity)); dismiss() }

                            val adapter = ScorecardItemAdapter().apply {
                                // Recounts selections across every group on each change. For
                                // example, one count plus one feeling gives 2 and enables the
                                // binding's firstView, while a single selection disables it but
                                // enables the binding's textView in blue. This branch only enables
                                // textView and never disables it.
                                onSelectionChanged = {

                                    val selectedCount=this@ScorecardDialogFragment.choices.sumOf { choice ->
                                        choice.choices.count {
                                            it.isSelected
                                        }
                                    }
                                    (binding.firstView as LoadingButton).isEnabled = selectedCount==2
                                    if (selectedCount >= 1) {
                                        binding.textView.isEnabled = true
                                        binding.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
                                    }
                                }
                            }


                            val layoutManager = LinearLayoutManager(requireContext())
                            recyclerView.apply {
                                this.layoutManager = layoutManager
                                this.adapter = adapter
                            }

                            // Load actual data

                            choices = viewModel.scorecardUseCases.userActivitySource.createScoreChoicesWithSelectedValues(selectedCount = scorecardActivity.count,
                                selectedFeeling = scorecardActivity.feeling)
                            // choices is assigned to the field before the adapter gets it, so the
                            // selection callback and the save handler read the same list the
                            // adapter shows.
                            val data = choices

                            adapter.items=data
                            // notifyDataSetChanged redraws all rows for the new list.
                            adapter.notifyDataSetChanged()
                            return
                        } else {
                            // Missing Id Required is score_list_rv
                        }
                    } else {
                        // Missing Id Required is dialog_save_progress_btn
                    }
                } else {
                    // Missing Id Required is dialog_reset_btn
                }
            } else {
                // Missing Id Required is dialog_icon
            }
        } else {
            // Missing Id Required is dialog_btn_cancel
        }
        val mName: String = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $mName")
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun adjustDialogWidth(dialog: Dialog?) {
        // Does nothing when the fragment has no context.
        context?.let {
            val windowManager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenSize = WindowUtils.getScreenSize(windowManager)
            // Width is the screen width minus the margin dimension twice, with the margin
            // truncated to an int first. For example, 1080 px with a 24.5 px margin gives 1080 -
            // 48 = 1032. Height fills the parent.
            val desiredWidth =
                screenSize.x - resources.getDimension(R.dimen.width_telvero_dialog_margin).toInt() * 2

            dialog?.window?.setLayout(desiredWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
