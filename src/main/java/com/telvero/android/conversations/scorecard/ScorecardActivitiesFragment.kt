/*
 * Shows the scorecard's activities in a list, sends taps and button clicks to the view model, and
 * reacts to several view-model streams. Every observer is registered in onViewCreated before
 * startScorecard runs. Choice updates open a dialog, form items refill the list, feeling events
 * show toasts, and submit triggers check storage permission before exporting. Summary items are
 * drawn onto two detached card layouts, turned into bitmaps and handed back for sharing. A
 * permission request uses code 5000, and onRequestPermissionsResult answers it by offering the
 * settings screen if the permission is still missing.
 */
package com.telvero.android.conversations.scorecard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.scorecard2.PrintScorecardAdapter
import app.scorecard2.ScorecardActivitiesViewModel
import app.scorecard2.ScorecardDialogFragment
import app.scorecard2.ScorecardState
import app.scorecard2.checkForStoragePermission
import app.scorecard2.exportScoreCard
import app.scorecard2.sendScorecardCloseAnalytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentScorecardActivitiesBinding
import com.telvero.android.conversations.databinding.LayoutNfdScorecardBackExportBinding
import com.telvero.android.conversations.databinding.LayoutNfdScorecardFrontExportBinding
import app.dialogs.showChildFragmentDialog
import app.ui.PermissionChecker
import ui.elevatePanelAboveNavBar
import utils.viewToBitmap

class ScorecardActivitiesFragment : BaseFragment<FragmentScorecardActivitiesBinding, ScorecardActivitiesViewModel>(
    false), PermissionChecker {
    public override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentScorecardActivitiesBinding =
        ScorecardBindingInflater
    private val adapter by lazy(ScorecardAdapterFactory)
    /**
     * From Android Q up the array is empty, so no runtime permission is listed there; older
     * versions need WRITE_EXTERNAL_STORAGE.
     */
    override var permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf() else arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    override fun hasPermissions(context: Context): Boolean {
        return PermissionChecker.hasPermissions(context, permissions)
    }

    /**
     * Only request code 5000 is handled, and it rechecks the live grant state instead of reading
     * grantResults; if still missing, the dialog's first action opens this app's settings page and
     * the second does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Built before the request-code check so the dialog lambda can capture it; the data is a
        // package URI naming this app.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context?.packageName, null)
        if (requestCode == 5000) {
            if (!PermissionChecker.hasPermissions(requireContext(), this.permissions)) {
                showChildFragmentDialog(
                    R.drawable.ic_exclamation_mark,
                    R.drawable.bg_oval_red,
                    R.string.error_title_permissions,
                    R.string.error_body_denied_storage_permissions,
                    { startActivity(intent) },
                    {}
                )
            }
        }
    }

    /**
     * The status bar colour is set on every resume and is not restored anywhere in this class.
     */
    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.dark_slate_blue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            elevatePanelAboveNavBar(scorecardRv)

            // Analytics run in viewModelScope, so the call can finish after popBackStack removes
            // this fragment.
            scorecardBtnBack.setOnClickListener { viewModel.viewModelScope.launch { viewModel.sendScorecardCloseAnalytics() }; parentFragmentManager.popBackStack() }
            scorecardDownload.setOnClickListener { viewModel.checkForStoragePermission() }

            adapter.onItemClick = { activity ->
                viewModel.handleEnterScorecardValue(activity)
            }

            scorecardRv.layoutManager = LinearLayoutManager(requireContext())
            scorecardRv.adapter = adapter

            // Each emission creates a fresh dialog whose result handler holds this fragment,
            // tagged with the dialog's simple class name.
            viewModel.choiceUpdates.observeInFragment(this@ScorecardActivitiesFragment, observer = {
                ScorecardDialogFragment().also { frg ->
                    frg.scorecardActivity = it
                    frg.result = ScorecardStatusHandler(this@ScorecardActivitiesFragment)
                }.show(childFragmentManager, ScorecardDialogFragment::class.java.simpleName)
            })
            // The whole list is replaced and notifyDataSetChanged redraws every row.
            viewModel.formItemsLiveData.observeInFragment(this@ScorecardActivitiesFragment, observer = { items ->
                adapter.items = items
                adapter.notifyDataSetChanged()
            })

            // Permission is checked when the trigger fires; if missing, the request uses code
            // 5000, which onRequestPermissionsResult matches.
            viewModel.submitTrigger.observeInFragment(this@ScorecardActivitiesFragment, observer = {
                if (PermissionChecker.hasPermissions(requireContext(), permissions)) {
                    viewModel.exportScoreCard()
                } else {
                    requestPermissions(permissions, 5000)
                }
            })

            // The last Heading supplies the counts, and the cast requires the list to contain one;
            // every other item goes into the checklist, and both card views are inflated with no
            // parent.
            viewModel.summaryItemsLiveData.observeInFragment(this@ScorecardActivitiesFragment, observer = { itemsList ->
                val t = itemsList.lastOrNull { it is ScorecardState.Heading } as ScorecardState.Heading
                val checklist = itemsList.filter { it !is ScorecardState.Heading }

                val inflater = LayoutInflater.from(context)
                val exportCardView = inflater.inflate(R.layout.layout_nfd_scorecard_front_export, null)
                val exportBackCardView = inflater.inflate(R.layout.layout_nfd_scorecard_back_export, null)
                val exportViewBinding = LayoutNfdScorecardFrontExportBinding.bind(exportCardView)
                val backViewBinding = LayoutNfdScorecardBackExportBinding.bind(exportBackCardView)

                setCompletedCount(t, exportViewBinding.progressCount)
                setCompletedCount(t, backViewBinding.progressCount)

                val listViews = arrayOf(
                    exportViewBinding.frontList1,
                    exportViewBinding.frontList2,
                    exportViewBinding.frontList3,
                    exportViewBinding.frontList4,
                    backViewBinding.backList1,
                    backViewBinding.backList2
                )

                // Each list view on the exported cards shows up to ten items
                val rows = checklist.chunked(10)
                rows.forEachIndexed { index, activities ->
                    listViews[index].apply {
                        // Each chunk gets its own adapter, so 25 items split into 10, 10 and 5
                        // fill frontList1 to frontList3; the six views hold at most 60 items
                        // before the index runs past the array.
                        val printAdapter = PrintScorecardAdapter().apply {
                            items = activities
                            notifyDataSetChanged()
                        }
                        layoutManager = LinearLayoutManager(requireContext())
                        adapter = printAdapter
                    }
                }

                val saveBitmap = viewToBitmap(exportCardView)
                viewModel.shareScorecard(
                    saveBitmap,
                    "lftg_scorecard_front"
                )
                val saveBackBitmap = viewToBitmap(exportBackCardView)
                viewModel.shareScorecard(
                    saveBackBitmap,
                    "lftg_scorecard_back"
                )

            })

            // Each event is a string resource id shown as a short toast.
            viewModel.feelingEvents.observeInFragment(
                this@ScorecardActivitiesFragment,
                observer = { resultResId ->
                    Toast.makeText(requireContext(), resultResId, Toast.LENGTH_SHORT).show()
                })
        }
        // Runs after all observers are attached, so the first emissions have listeners.
        viewModel.startScorecard()
    }

    /**
     * Writes completed over total into the string resource, for example 3 and 12; it is called
     * once for each exported card.
     */
    private fun setCompletedCount(heading: ScorecardState.Heading, view: TextView) {
        view.setText(
            getString(
                R.string.scorecard_activity_completed_count,
                heading.completedCount,
                heading.totalActivities
            )
        )
    }

}
