/*
 * Wraps a fragment as a producer that returns that same fragment.
 */
package com.taltato.searcher.features.gallery

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
