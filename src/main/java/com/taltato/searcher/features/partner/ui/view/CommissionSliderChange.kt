/*
 * Writes each float it receives into the held MutableState, replacing the previous value.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState

internal class CommissionSliderChange(private val commissionState: MutableState<Float>) :
    Function1<Float, Unit> {
    override fun invoke(value: Float) {
        commissionState.value = value
    }
}
