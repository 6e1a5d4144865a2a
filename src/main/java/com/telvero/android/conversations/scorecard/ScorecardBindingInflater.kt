/*
 * Inflates the fragment's binding from an inflater, an optional parent and an attach flag, all
 * passed straight to the generated inflate method; the fragment exposes it as inflateBinding.
 */
package com.telvero.android.conversations.scorecard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvero.android.conversations.databinding.FragmentScorecardActivitiesBinding

internal object ScorecardBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, FragmentScorecardActivitiesBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, add: Boolean)
            = FragmentScorecardActivitiesBinding.inflate(inflater, parent, add)
}
