/*
 * Graphics layer block that sets the layer's shape to CircleShape, shared as one stateless object.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope

internal object CircleShapeBlock : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.shape = CircleShape
    }
}
