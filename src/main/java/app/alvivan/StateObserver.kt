/*
 * Applies each RequestsState to the fragment's views. The loader is visible only while Loading.
 * Success submits the items to the fragment's adapter and shows the empty view only when the list
 * is empty. Error opens an exclamation dialog with the message's title and body resources, and
 * Loading changes nothing but the loader.
 */
package app.alvivan

import android.view.View
import app.dialogs.showExclamationDialogDefault
import com.telvero.android.conversations.settings.requests.currency.AlviVanRequestsFragment

class StateObserver(val fragment: AlviVanRequestsFragment) :
    (RequestsState) -> Unit {
    override fun invoke(state: RequestsState) {
        with(fragment.binding) {
            loader.visibility = if (state is RequestsState.Loading) View.VISIBLE else View.GONE

            when (state) {
                is RequestsState.Success -> {
                    fragment.adapter.submitList(state.requests)

                    emptyView.visibility = if (state.requests.isEmpty()) View.VISIBLE else View.GONE
                }
                is RequestsState.Error -> {
                    fragment.showExclamationDialogDefault(
                        state.errorMessage.titleResId,
                        state.errorMessage.bodyResId
                    )
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }
}
