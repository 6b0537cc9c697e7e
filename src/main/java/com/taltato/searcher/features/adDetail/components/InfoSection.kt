/*
 * Shows at most one alert box for an ad: the factoring notice, which calls factoringClicked on
 * tap, whenever factoring is set, otherwise the outdated notice if the ad is outdated.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.taltato.searcher.R
import com.taltato.searcher.components.InfoBox
import com.taltato.searcher.data.adData.AdModel

@Composable
fun InfoSection(ad: AdModel, factoringClicked: () -> Unit) {
    // The !ad.factoring check keeps the two boxes exclusive, so factoring wins when both flags are
    // true.
    if (ad.isOutdated && !ad.factoring) InfoBox(painterResource(R.drawable.ic_alert_white), stringResource(R.string.ad_outdated))
    if (ad.factoring) InfoBox(painterResource(R.drawable.ic_alert_white), stringResource(R.string.factoring_info), factoringClicked)
}
