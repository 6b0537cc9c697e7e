/*
 * Exposes a fixed Fragment as a function returning that same instance on every call.
 */
package com.taltato.searcher.features.settings

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val viewModel: Fragment
) : () -> Fragment{
    override fun invoke(): Fragment {
        return viewModel
    }
}
