/*
 * Holds two composable lambdas for a location input, a partner location hint text and a location
 * icon, as object fields created once.
 */
package com.taltato.searcher.components.filter

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.taltato.searcher.R
import com.taltato.searcher.components.HintText
import com.taltato.searcher.components.getColor

object `ComposableSingletons$FilterLocationDialogKt` {
    internal val locationHint: @Composable () -> Unit = {
        HintText(stringResource(R.string.location_partner_hint))
    }

    /**
     * The null content description means accessibility services do not announce the icon; getColor
     * resolves the tint from the brandColor theme attribute.
     */
    internal val locationIcon: @Composable () -> Unit = {
        Icon(ImageVector.vectorResource(R.drawable.ic_location_gray), null, tint = getColor(R.attr.brandColor))
    }
}
