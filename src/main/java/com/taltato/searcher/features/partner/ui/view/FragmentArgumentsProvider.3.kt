package com.taltato.searcher.features.partner.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the fragment's arguments for navArgs; fails when none were set.
class FragmentArgumentsProvider(private val fragment: Fragment) : Lambda<Bundle>(0),
    Function0<Bundle> {
    /**
     * error throws IllegalStateException naming the fragment, so a missing bundle fails on first
     * access.
     */
    override fun invoke() = fragment.arguments ?: error("Fragment $fragment has null arguments")
}
