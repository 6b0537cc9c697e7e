/*
 * Wraps a fragment as a function that returns its host activity, looked up again on each call.
 */
package com.taltato.searcher.features.more

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

// Provides the fragment's host Activity

internal class SharedActivityProvider(
    private val fragment: Fragment
): () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // Throws if the fragment is not attached to an activity.
        return fragment.requireActivity()
    }

}
