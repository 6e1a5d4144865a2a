package app.binding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of dummy_blocker_dialog.xml, the dialog that asks a dummy account to unlock its profile.
 */
class BlockerPanelBinding(
    val container: ConstraintLayout,
    val imageView: ImageView,
    val button: LinearLayout,
    val closeButton: ImageButton,
    val dialogRoot: ConstraintLayout,
    val panelView: ConstraintLayout,
    val frameView: ImageView,
    val subtitleView: TextView,
    val titleView: TextView,
    val loaderView: ConstraintLayout,
    val footerView: ImageView,
    val headerView: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = container
}
