/*
 * Shows a bottom-sheet dialog where the user picks PLGs from a grid and confirms with an action
 * button. `onViewCreated` fills the title, icon and button text from the arguments and builds the
 * grid. It then loads the list on the IO dispatcher and posts it to the adapter on the main
 * thread. `plgList` is shared state: the adapter's callback reads it to enable the button, and
 * confirming passes it to `onPlgsChanged` before dismissing. `onDestroyView` cancels any load
 * still running.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.telvero.android.databinding.LayoutRequestPlgForItemDialogBinding
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.plg.model.PLG
import com.telvero.android.domain.plg.model.PLGData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.recycler.ColumnSpanLookup
import app.ui.recycler.ParentAvatarAdapter
import app.ui.WindowUtils
import plg.interactor.GetPLGListExecuteCoroutine

class RequestPLGForItemDialog : BaseBottomSheetDialog<Nothing>() {
    companion object {
        const val NO_STYLE = 0
    }

    /**
     * The defaults for both callbacks do nothing, so callers must assign their own to react.
     */
    var onPlgsChanged: (List<PLG>) -> Unit = RequestPlgListAction
    var onDismissCallback: () -> Unit = RequestPlgDialogDismissAction

    private val dialogTitle by lazy {
        arguments?.getString("dialogTitleExtra") ?: ""
    }

    private val dialogIconId by lazy {
        arguments
            ?.getInt("dialogIconDrawableId", R.drawable.md_transparent)
            ?: R.drawable.md_transparent
    }

    private val actionButtonText by lazy {
        arguments?.getString("actionButtonText") ?: ""
    }
    /**
     * Resolved through Koin on first access, which happens inside the IO block.
     */
    private val getPlgList by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        RepositoryProvider(this)
    )

    /**
     * Work runs on Main, so code after `withContext` may touch views. Only the children of this
     * Job are cancelled, which leaves the scope reusable.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_request_plg_for_item_dialog, container, false)
    }

    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = LayoutRequestPlgForItemDialogBinding.bind(view)
        val context = requireContext()
        binding.dialogIcon.setImageDrawable(
            ContextCompat.getDrawable(context, dialogIconId)
        )
        // The button stays off until a selection exists or the list holds exactly one PLG.
        binding.contentHolder.isEnabled = false
        binding.contentHolder.setButtonText(actionButtonText)
        binding.dialogTxtTitle.text = dialogTitle

        val adapter = ParentAvatarAdapter(
            ActionButtonStateAction(binding, this)
        )
        binding.dialogBtnCancel.setOnClickListener { dismiss() }
        binding.contentHolder.setOnClickListener {
            onPlgsChanged(plgList)
            dismiss()
        }

        // The lookup keeps its own span count, which is reused at the trailing-items step.
        val defaultSpanSizeLookup = ColumnSpanLookup.TailSpanLookup(2)
        // The grid always gets an even number of spans
        val spanCount = defaultSpanSizeLookup.spanCount.let {
            // For example, 3 becomes 6 and 2 stays 2.
            if(it % 2 != 0) it * 2 else it
        }
        val gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        gridLayoutManager.spanSizeLookup = defaultSpanSizeLookup
        binding.parentsList.layoutManager = gridLayoutManager

        binding.parentsList.adapter = adapter

        coroutineScope.launch {
            val plgsResult = withContext(Dispatchers.IO) {
                GetPLGListExecuteCoroutine(getPlgList)()
            }
            // Any result other than success leaves the list empty and the button disabled.
            if (plgsResult !is Resource.Success<*>) return@launch

            plgList.addAll((plgsResult.value as PLGData).PLGs)

            // A single PLG is preselected and the button enabled directly, so the user can confirm
            // at once.
            if (plgList.size == 1) {
                plgList.first().isSelected = true
                binding.contentHolder.isEnabled = true
            }
            defaultSpanSizeLookup.totalItems = plgList.size
            // This uses the lookup's span count, not the grid's. For example, 5 PLGs over 2 spans
            // leaves 1 trailing item.
            defaultSpanSizeLookup.trailingItems =
                defaultSpanSizeLookup.totalItems % defaultSpanSizeLookup.spanCount
            // Submitting a copy keeps later changes to `plgList` out of the adapter's list.
            adapter.submitList(plgList.toList())
        }

    }

    override fun onDestroyView() {
        // This stops a pending load from writing to the binding of a destroyed view.
        coroutineScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    val plgList = arrayListOf<PLG>()

    /**
     * Does nothing while detached. Otherwise the width is the screen width minus twice the margin
     * dimension, for example 1080 − 2×24 = 1032 px, with full height.
     */
    override fun adjustDialogWidth(dialog: Dialog?) {
        context?.let {
            val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = WindowUtils.getScreenSize(wm)
            dialog?.window?.setLayout(
                size.x - resources.getDimension(R.dimen.width_telvero_dialog_margin).toInt() * 2,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

}
