/*
 * Renders a BannerState into the media tray, setting two views: the empty-tray panel, which is
 * looked up inside the tray's content view, and the progress container, which is found on the tray
 * itself. Visible fills the panel's title, body and button from the state's resource ids, wires
 * the button to open the marketplace, and shows the panel with progress hidden. Empty hides both
 * views, while Hidden hides the panel but shows progress.
 */
package com.telvero.android.conversations.dummy

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.chat.BannerState
import com.google.android.material.button.MaterialButton
import com.telvero.android.R

class EmptyTrayRenderer(
    private val fragment: DummyCompanionFragment,
) : (BannerState) -> Unit {

    override fun invoke(state: BannerState) {
        val emptyTray = fragment.binding.mediaTray.getContentView()
            .findViewById<ConstraintLayout>(R.id.container_empty_tray)
        // A new action is built on every render, but only the button in the Visible branch uses
        // it.
        val goToMarketplace = OpenMarketplaceAction(fragment)

        when (state) {
            is BannerState.Visible -> {
                emptyTray.findViewById<AppCompatTextView>(R.id.txtEmptyTrayTitle).let {
                    it.text = fragment.getString(state.titleRes)
                }
                emptyTray.findViewById<AppCompatTextView>(R.id.txtEmptyTrayBody).let {
                    it.text = fragment.getString(state.bodyRes)
                }
                emptyTray.findViewById<MaterialButton>(R.id.btnAction).let {
                    it.text = fragment.getString(state.btnTextRes)
                    // getDrawable may return null, in which case the button is left without an
                    // icon.
                    it.icon = ContextCompat.getDrawable(fragment.requireContext(), state.iconRes)
                    it.setOnClickListener { goToMarketplace() }
                }
                fragment.binding.mediaTray.findViewById<View>(R.id.containerProgress).isVisible = false
                emptyTray.isVisible = true
            }

            is BannerState.Empty -> {
                fragment.binding.mediaTray.findViewById<View>(R.id.containerProgress).isVisible = false
                emptyTray.isVisible = false
            }

            is BannerState.Hidden -> {
                fragment.binding.mediaTray.findViewById<View>(R.id.containerProgress).isVisible = true
                emptyTray.isVisible = false
            }
        }
    }
}
