/*
 * Bottom sheet with change-nickname and remove-contact buttons that report a
 * ManageConnectionAction through the optional result callback, plus a cancel button that only
 * dismisses. Button views are looked up by id and kept in a per-instance cache.
 */
package conversations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.BaseBottomSheetDialog
import com.telvero.android.R

class ManageConnectionSheet : BaseBottomSheetDialog<(ManageConnectionSheet.ManageConnectionAction) -> Unit>() {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    enum class ManageConnectionAction {
        REMOVE_CONTACT,
        CHANGE_NICKNAME,
    }

    /**
     * Keyed by view id; only non-null lookups are stored, so an id that was not found is searched
     * again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_manage_connection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When no result callback is set, the two action buttons do nothing and the sheet stays
        // open.
        getCachedView<TextView>(R.id.sheet_manage_connection_btn_change_nickname)
            .setOnClickListener { result?.invoke(ManageConnectionAction.CHANGE_NICKNAME) }

        getCachedView<TextView>(R.id.sheet_manage_connection_btn_remove_contact)
            .setOnClickListener { result?.invoke(ManageConnectionAction.REMOVE_CONTACT) }

        getCachedView<TextView>(R.id.sheet_manage_connection_btn_btn_cancel)
            .setOnClickListener { dismiss() }
    }

    /**
     * Returns the cached view or searches the current root view for it, throwing
     * NullPointerException when there is no view or the id is absent.
     */
    private fun <T: View> getCachedView(itemId: Int): T {
        return viewCache[itemId] as T? ?: run {
            view?.findViewById<T>(itemId)?.also { viewCache[itemId] = it }
        }!!
    }
}
