package app.dialogs

import com.telvero.android.domain.plg.model.PLG

internal class SelectedPlgFilter(private val fragment: RequestPLGForItemDialog) {

    // Passes only the selected PLGs to the listener and closes the dialog.
    fun onPlgsSelected() {
        // Filtering keeps the list order. If nothing is selected, the listener still gets an empty
        // list. The listener is called before the dialog is dismissed.
        fragment.onPlgsChanged(
            fragment.plgList.filter { plg: PLG -> plg.isSelected }
        )
        fragment.dismiss()
    }
}
