/*
 * Wraps a fragment as a producer that returns that same fragment on every call.
 */
package com.taltato.searcher.features.search.ui

import androidx.fragment.app.Fragment

class FragmentOwnerSource(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
