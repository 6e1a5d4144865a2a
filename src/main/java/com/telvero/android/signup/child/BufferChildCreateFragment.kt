/*
 * Empty fragment with no layout or behaviour of its own.
 */
package com.telvero.android.signup.child

import androidx.fragment.app.Fragment

class BufferChildCreateFragment : Fragment()
