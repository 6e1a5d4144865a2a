/*
 * Shows the family members' avatars in a grid and sends a tapped profile to PIN entry, or sends
 * the user to the main screen on sign-out or completion. onCreate wires everything in order: it
 * logs analytics, shows at most one invitation-error dialog taken from intent extras, and sets up
 * the grid and its span lookup. Then it registers observers on view-model events and finally
 * starts loading accounts. The avatar list feeds both the adapter and the span lookup's item
 * counts. The view model's event fields are written by the click handler and read back by
 * observers that start the PIN screen.
 */
package com.telvero.android.signin

import app.signin.AccountSwitcherViewModel
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.ui_components.caltalin.CaltaLinLayout
import com.telvero.android.ui_components.model.AvatarView
import app.dialogs.showExclamationDialogNoCallback
import app.dialogs.showInfoDialog
import kotlinx.coroutines.launch
import app.camera.listeners.InAppMessagingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.recycler.AvatarListAdapter
import app.ui.recycler.ColumnSpanLookup
import errors.getErrorMessage

class AccountSwitcherActivity : InAppMessagingActivity() {
    private val viewCache = LinkedHashMap<Int, View>()
    private val viewModel: AccountSwitcherViewModel by viewModel()
    private val avatarAdapter = AvatarListAdapter()
    /**
     * Null when the intent has no extras at all, so the dialog below checks for true explicitly
     * rather than for non-false.
     */
    private val veldelixErrorFlag: Boolean? by lazy {
        intent.extras?.getBoolean("extra-veldelix-invitation-error-trigger", false)
    }
    private val invitationErrorFlag: Boolean? by lazy {
        intent.extras?.getBoolean("extra-invitation-error-trigger", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_switcher)
        val profileSwitch = getString(R.string.profile_switch)
        viewModel.logAccountSwitchScreenAnalytics(profileSwitch, "")
        // Launched without being awaited, so the rest of onCreate goes on while it runs.
        viewModel.viewModelScope.launch { viewModel.resetUserIdentity() }
        // The veldelix error takes precedence, so both flags set still produce only one dialog.
        if (veldelixErrorFlag == true) {
            showInfoDialog(
                    R.drawable.ic_exclamation_mark,
                    R.drawable.bg_oval_red,
                    title = getString(R.string.account_switcher_invitation_veldelix_error_title),
                    subtitle = getString(R.string.account_switcher_invitation_veldelix_error_body)
            )
        } else if (invitationErrorFlag == true) {
            showInfoDialog(
                    R.drawable.ic_exclamation_mark,
                    R.drawable.bg_oval_red,
                    title = getString(R.string.account_switcher_invitation_error_title),
                    subtitle = getString(R.string.account_switcher_invitation_error_body)
            )
        }
        findCachedView<TextView>(R.id.account_switcher_txt_sign_out).setOnClickListener { _ ->
            viewModel.onSignOutRequest()
        }

        // Child avatars go to idEvent and all other types go to countEvent. Both lead to the same
        // PIN-entry intent and differ only in the analytics label. Avatars with no familyMemberId
        // are ignored.
        avatarAdapter.onAvatarClick = { view ->
            when (view.type) {
                AvatarView.Type.CHILD -> {
                    view.familyMemberId?.let {
                        viewModel.idEvent.value = it
                    }
                }
                else -> {
                    view.familyMemberId?.let {
                        viewModel.countEvent.value = it
                    }
                }
            }
        }

        /* RecyclerView */
        val spanCount = resources.getInteger(R.integer.account_switcher_number_of_columns)
        val spanLookup: ColumnSpanLookup = when (spanCount) {
            2 -> ColumnSpanLookup.TailSpanLookup(spanCount)
            else -> ColumnSpanLookup.FillRowSpanLookup(spanCount)
        }
        findCachedView<RecyclerView>(R.id.account_switcher_rv_avatars).apply {
            setHasFixedSize(true)
            // The grid gets the lookup's column count made even, while the lookup keeps its own
            // count. For example, 3 columns becomes a 6-span grid, and 2 stays 2.
            layoutManager = GridLayoutManager(this@AccountSwitcherActivity, spanLookup.spanCount.toEvenSpanCount()).also { manager ->
                manager.spanSizeLookup = spanLookup
            }
            adapter = avatarAdapter
        }

        /* Observe Signals */
        viewModel.avatars.observeInActivity(this) { avatars ->
            spanLookup.totalItems = avatars.size
            // Worked example: 7 avatars in 3 columns gives 1 trailing item. The counts are set
            // before notifyDataSetChanged, so the next layout pass sees the new values.
            spanLookup.trailingItems = spanLookup.totalItems % spanLookup.spanCount
            avatarAdapter.avatars = avatars
            avatarAdapter.notifyDataSetChanged()
        }
        // Sign-out and completion both end here, replacing the whole task stack with the main
        // screen.
        viewModel.signOutEvent.observeInActivity(this) { openMainAndFinish() }
        viewModel.caltaLin.stateView.observeInActivity(this) { loaderState ->
            findCachedView<CaltaLinLayout>(R.id.account_switcher_initial_loader).setState(loaderState)
        }
        viewModel.caltaLin.resultView.observeInActivity(this) { errorResource ->
            val errorMsg = errorResource.getErrorMessage()
            showExclamationDialogNoCallback(
                titleResId = errorMsg.titleResId,
                bodyResId = errorMsg.bodyResId
            )
        }
        viewModel.idEvent.observeInActivity(this) { idEvent ->
            viewModel.logAccountSwitchScreenAnalytics(getString(R.string.profile_switch_enter_pin), "child")
            startActivity(Intent("com.telvero.android.signin.pin.entry.open").setPackage(packageName).putExtra("extra-family-member-id", idEvent))
        }

        viewModel.countEvent.observeInActivity(this) { countEvent ->
            viewModel.logAccountSwitchScreenAnalytics(getString(R.string.profile_switch_enter_pin), "adult")
            startActivity(Intent("com.telvero.android.signin.pin.entry.open").setPackage(packageName).putExtra("extra-family-member-id", countEvent))
        }

        viewModel.completionEvent.observeInActivity(this) {
            openMainAndFinish()
        }

        /* Start */
        viewModel.caltaLin.launch({ viewModel.loadAccounts() }, false)
    }

    private fun openMainAndFinish() {
        startActivity(Intent("com.telvero.android.main").setPackage(packageName))
        // finishAffinity closes this activity and those below it with the same affinity, so Back
        // cannot return to the switcher.
        finishAffinity()
    }

    private fun Int.toEvenSpanCount(): Int {
        // An odd count is doubled rather than rounded up. For example, 5 gives 10, not 6.
        return if (this % 2 == 0) this else this * 2
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(layoutId: Int): T {
        // Same id cache as the selector view. Ids that are not found are not stored, and the cast
        // is unchecked.
        var view: View? = viewCache[layoutId]
        if (view == null) {
            view = findViewById<View>(layoutId)
            if (view != null) {
                viewCache[layoutId] = view
            }
        }
        return view as T
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
