/*
 * Returns the fragment it was built with, for use as a ViewModelStoreOwner producer.
 */
package com.telvero.android.conversations.invitation.withcode

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
