/*
 * Holds reusable composable lambdas for the ad card icons as fields of one object, so each lambda
 * is created once and then shared by every caller. energyInfoButton uses energyIcon as its button
 * content, and CreditButtonContent in this package uses creditIcon in the same way.
 */
package com.taltato.searcher.components.adcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.navigation.GlobalNavigator
import com.taltato.searcher.settings.SettingsManager

internal object ComposableSingletonsPrimaryAdCardKt {
    /**
     * Reads SettingsManager.isDarkMode each time it composes, to pick the dark or light energy
     * drawable, and draws it at 26 dp with no content description.
     */
    @JvmField
    val energyIcon: @Composable () -> Unit = {
        Image(
            painterResource(if (SettingsManager.isDarkMode) R.drawable.ic_energy_dark else R.drawable.ic_energy_light),
            contentDescription = null,
            modifier = Modifier.size(26.dp)
        )
    }

    /**
     * A tap opens the utility-cost tips page in the in-app web view. energyIcon is the button's
     * content.
     */
    @JvmField
    val energyInfoButton: @Composable () -> Unit = {
        IconButton(
            onClick = {
                GlobalNavigator.navigateToWebView(
                    "https://knowledge-base.example/tips/utility-costs/",
                    "Tudástár"
                )
            },
            modifier = Modifier,
            content = energyIcon
        )
    }

    /**
     * Tints the credit drawable with the theme's inactiveColor attribute, resolved through
     * getColor, and sizes it at 22 dp; click handling comes from whichever button wraps it.
     */
    @JvmField
    val creditIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_credit),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = getColor(R.attr.inactiveColor)
        )
    }
}
