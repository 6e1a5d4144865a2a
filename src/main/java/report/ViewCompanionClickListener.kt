package report

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.helpers.AppHelpers
import com.telvero.android.navigation.CompanionArgs

/**
 * Opens the followed companion's feed on the home screen from a purchased sheet, then closes the
 * sheet. [index] is the case number the sheet passes; every case opens the companion.
 */
class ViewCompanionClickListener(
    private val index: Int,
    private val sheet: DialogFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val args: Bundle? = sheet.arguments
        @Suppress("DEPRECATION")
        val companion = args?.getParcelable("companionsArgsExtra") as? CompanionArgs
        sheet.startActivity(AppHelpers.homeIntent(sheet.requireContext(), followedCompanion = companion))
        sheet.dismiss()
    }
}
