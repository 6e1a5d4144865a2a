/*
 * Returns the fragment given at construction, for use as a ViewModelStoreOwner producer.
 */
package com.telvero.android.conversations.invitation.withcode

import androidx.fragment.app.Fragment

class KidFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
