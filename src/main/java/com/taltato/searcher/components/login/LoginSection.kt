/*
 * Renders a rounded card that asks the user to log in, with a title, a subtitle, a full-width
 * login button and a list of feature rows, each an icon with a text. The caller passes
 * onLoginClick, which the button calls; the composable holds no state of its own. Colors come from
 * theme attributes through getColor. One feature icon is chosen at composition time from a remote
 * config flag.
 */
package com.taltato.searcher.components.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.SecondaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.remoteconfig.RemoteConstants

/**
 * Must be called from a composable context. All content is stacked top to bottom in one Column, so
 * the order of the calls below is the order shown on screen.
 */
@Composable
internal fun LoginSection(onLoginClick: () -> Unit) {
    // The padding comes before fillMaxWidth, so the card fills the width left after the 16dp
    // margin on each side rather than running edge to edge.
    Card(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = getColor(com.taltato.searcher.R.attr.secondaryBackgroundNew),
        elevation = 12.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title has 16dp top padding and the subtitle only 8dp, which keeps the two texts
            // visually grouped near the top of the card.
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                text = stringResource(com.taltato.searcher.R.string.login_for_joy),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h2
            )

            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp),
                text = stringResource(com.taltato.searcher.R.string.login_for_notifications),
                color = getColor(R.attr.secondaryTextColor),
                style = MaterialTheme.typography.subtitle2
            )

            // fillMaxWidth comes before padding(16.dp), so the button's slot spans the full column
            // width and its drawn content is inset by 16dp on every side. The lambda forwards each
            // click to onLoginClick once.
            SecondaryButton(
                enabled = true,
                text = stringResource(com.taltato.searcher.R.string.login),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(16.dp),
                onClick = { onLoginClick() }
            )

            // FeatureRow takes the icon painter first and the label second. Three rows sit above
            // the divider and five below it.
            FeatureRow(
                painterResource(com.taltato.searcher.R.drawable.ic_login_bell),
                stringResource(com.taltato.searcher.R.string.feature1)
            )

            FeatureRow(
                painterResource(com.taltato.searcher.R.drawable.ic_login_hifi),
                stringResource(com.taltato.searcher.R.string.feature2)
            )

            FeatureRow(
                painterResource(R.drawable.ic_login_clock),
                stringResource(com.taltato.searcher.R.string.feature3)
            )

            // This thin line splits the first three feature rows from the remaining five.
            Divider(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp, top = 8.dp),
                thickness = 0.5.dp,
                color = getColor(com.taltato.searcher.R.attr.strokeColor)
            )

            // Remote config decides between the heart and the star icon
            val painter: Painter = when (RemoteConstants.needHeartIcon()) {

                // needHeartIcon is read again on every recomposition of this function. The when
                // handles both Boolean values, so it needs no else branch.
                true -> {
                    painterResource(com.taltato.searcher.R.drawable.ic_heart)
                }

                false -> {
                    painterResource(com.taltato.searcher.R.drawable.ic_login_star)
                }
            }

            // This fourth feature row is the only one whose icon can change, and it takes the
            // painter chosen just above.
            FeatureRow(
                painter,
                stringResource(com.taltato.searcher.R.string.feature4)
            )

            FeatureRow(
                painterResource(com.taltato.searcher.R.drawable.ic_login_message),
                stringResource(com.taltato.searcher.R.string.feature5)
            )

            FeatureRow(
                painterResource(com.taltato.searcher.R.drawable.ic_login_person),
                stringResource(com.taltato.searcher.R.string.feature6)
            )

            FeatureRow(
                painterResource(com.taltato.searcher.R.drawable.ic_login_chart),
                stringResource(com.taltato.searcher.R.string.feature7)
            )

            FeatureRow(
                painterResource(com.taltato.searcher.R.drawable.ic_login_edit),
                stringResource(com.taltato.searcher.R.string.feature8)
            )

            // Adds 8dp of empty space inside the card below the last feature row.
            Spacer(Modifier.height(8.dp))
        }
    }
}
