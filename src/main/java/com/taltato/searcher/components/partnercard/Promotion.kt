package com.taltato.searcher.components.partnercard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.premiumGradient

/**
 * Banner at the top of the partner list. Office users are invited to join the partner programme,
 * everyone else is told how to find an agent.
 */
@Composable
fun PartnersListPromotion(
    isOffice: Boolean,
    onClick: () -> Unit
) {
    Promotion(
        title = if (isOffice) stringResource(R.string.register) else "Itt megtalálod a közvetítődet",
        text = if (isOffice) "Legyél kiemelt partner, és mutasd meg magad a keresőknek!"
        else "Nézd meg, hogyan segítenek a partnereink az ingatlanod eladásában vagy kiadásában.",
        onClick = onClick
    )
}

/**
 * Shown on the search list in place of the premium partners when none were found for the area.
 * A null isOffice counts as a non-office user.
 */
@Composable
fun SearchListPromotion(
    onClick: () -> Unit,
    isOffice: Boolean?
) {
    Promotion(
        title = if (isOffice == true) stringResource(R.string.register) else stringResource(R.string.partners_on_field),
        text = if (isOffice == true) "Ezen a területen még nincs kiemelt partner. Legyél te az első!"
        else "Ezen a területen még nincs kiemelt partner. Nézd meg a többi közvetítőt!",
        onClick = onClick
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Promotion(title: String, text: String, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = 1.dp
    ) {
        Column(
            modifier = Modifier
                .background(premiumGradient())
                .padding(16.dp)
        ) {
            Text(text = title, color = Color.White, style = MaterialTheme.typography.h3)
            Text(
                text = text,
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}
