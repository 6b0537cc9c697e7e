/*
 * Function object whose every invocation hands back the fragment given at construction.
 */
package com.taltato.searcher.features.search.ui

import androidx.fragment.app.Fragment

class FragmentSource(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
