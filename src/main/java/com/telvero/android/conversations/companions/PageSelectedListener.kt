package com.telvero.android.conversations.companions

/**
 * Passes the selected page position to the view model unchanged.
 */
class PageSelectedListener(
    private val companionFragment: CompanionFragment
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        companionFragment.viewModel.selectPage(position)
    }

}
