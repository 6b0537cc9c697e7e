/*
 * Records a composable's vertical position in root coordinates into shared state whenever its
 * layout coordinates are reported.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

internal class TriggerPositionListener(
    private val triggerPositionPx: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Mapping Offset.Zero gives the node's top-left corner, so the stored y is its top edge
        // relative to the root.
        triggerPositionPx.value = coordinates.localToRoot(Offset.Zero).y
    }
}
