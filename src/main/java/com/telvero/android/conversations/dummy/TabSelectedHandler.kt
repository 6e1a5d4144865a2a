/*
 * Forwards the selected tab index, unchecked, to the media tray view model's selectTab.
 */
package com.telvero.android.conversations.dummy

class TabSelectedHandler(
    private val fragment: DummyCompanionFragment
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        fragment.mediaTrayViewModel.selectTab(index)
    }
}
