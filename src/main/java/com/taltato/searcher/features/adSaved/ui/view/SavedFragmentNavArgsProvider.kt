/*
 * Supplies the wrapped fragment's arguments as a () -> Bundle, and throws IllegalStateException
 * naming the fragment when they are null.
 */
package com.taltato.searcher.features.adSaved.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment

class SavedFragmentNavArgsProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
