/*
 * A bottom-sheet dialog that reads a title and users from its arguments and shows them in a grid
 * where the user toggles selections. The selection lives in the SelectableUser objects, which the
 * argument list, the view model's users and the adapter share. The adapter's callback recomputes
 * selectedState, which enables and tints the confirm button. Every dismissal hands the selected
 * users to onSelectionConfirmed, so callers assign it before the dialog closes.
 */
package app.userselector

import android.os.Build
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.extensions.setupDragDismiss
import app.ui.recycler.ColumnSpanLookup
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.databinding.BottomSheetUserSelectorBinding
import com.telvero.android.wallet.userselector.model.SelectableUser
import com.telvero.android.wallet.userselector.model.UserSelectorArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserSelectorDialog : DialogFragment() {

    private object NoOpListCallback : (List<SelectableUser>) -> Unit {
        override fun invoke(list: List<SelectableUser>) {
            // Do nothing.
        }
    }

    /**
     * API 33 and later use the typed getParcelable, and older versions use the untyped call with a
     * safe cast. The value is null when there are no arguments or the key is missing or of another
     * type.
     */
    @Suppress("DEPRECATION")
    private val args: UserSelectorArgs? by lazy {
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("userSelectorArgs", UserSelectorArgs::class.java)
            } else {
                bundle.getParcelable("userSelectorArgs") as? UserSelectorArgs
            }
        }
    }

    private val viewModel: UserSelectorViewModel by viewModel()
    /**
     * This is a plain field and is not saved, so a recreated dialog falls back to the no-op.
     */
    var onSelectionConfirmed: (List<SelectableUser>) -> Unit = NoOpListCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_user_selector, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = BottomSheetUserSelectorBinding.bind(view)

        setupDragDismiss(binding.container)
        binding.root.setOnClickListener { }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener { dismiss() }

        val adapter = SelectableUserAdapter {
            // Any selected user gives true, and an empty list gives false.
            viewModel.selectedState.value = viewModel.users.any { it.isSelected }
        }

        // Span Lookup
        val spanLookup: ColumnSpanLookup = ColumnSpanLookup.TailSpanLookup(2)
        val spanCount = spanLookup.spanCount
        // An odd span count is doubled so trailing items can be centered
        val gridLayoutManager = GridLayoutManager(requireContext(), if (spanCount % 2 != 0) spanCount * 2 else spanCount)
        gridLayoutManager.apply { spanSizeLookup = spanLookup }

        binding.rvUsers.layoutManager = gridLayoutManager
        binding.rvUsers.adapter = adapter

        // Without arguments the grid stays empty and selectedState stays false, so confirm remains
        // disabled.
        args?.let { selectionArgs ->
            binding.title.text = selectionArgs.title
            viewModel.users = selectionArgs.users
            viewModel.selectedState.value = viewModel.users.any { it.isSelected }
            spanLookup.totalItems = selectionArgs.users.size
            // Trailing items are the remainder of the last grid row; for example, 7 users with a
            // spanCount of 3 leave 1 trailing item.
            spanLookup.trailingItems = spanLookup.totalItems % spanLookup.spanCount
            // The same list instance is submitted, so the adapter's toggles change the very items
            // that viewModel.users holds.
            adapter.submitList(selectionArgs.users)
        }


        // The button is disabled and tinted gray_ef until some user is selected, then enabled and
        // tinted purple.
        viewModel.selectedState.observeInFragment(this) { isSelected ->
            with(binding.btnConfirm) {
                isEnabled = isSelected
                val colorRes = if (isSelected) R.color.purple else R.color.gray_ef
                background.setTint(ContextCompat.getColor(requireContext(), colorRes))
            }
        }
    }

    /**
     * Submit result through delegate callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // This runs on every dismissal path, whether close, confirm or drag, and passes an empty
        // list when nothing is selected.
        onSelectionConfirmed(viewModel.users.filter { it.isSelected })
        super.onDismiss(dialog)
    }
}
