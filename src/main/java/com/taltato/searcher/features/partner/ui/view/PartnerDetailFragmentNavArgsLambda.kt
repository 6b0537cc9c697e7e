/*
 * Returns the held fragment's arguments bundle each time it is invoked.
 */
package com.taltato.searcher.features.partner.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class PartnerDetailFragmentNavArgsLambda(
  private val thisNavArgs: Fragment,
) : Function0<Bundle> {
  override fun invoke(): Bundle {
    val fragment: Fragment = this.thisNavArgs
    val
        result: Bundle? = fragment.getArguments()
    // A fragment without arguments throws IllegalStateException here instead of returning null.
    checkNotNull(result) { "Fragment " + fragment + " has null arguments" }
    return result
  }
}
