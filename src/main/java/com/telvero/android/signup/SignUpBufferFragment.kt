/*
 * Fragment with no behaviour of its own; its one override just calls the superclass.
 */
package com.telvero.android.signup

import androidx.fragment.app.Fragment

class SignUpBufferFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
