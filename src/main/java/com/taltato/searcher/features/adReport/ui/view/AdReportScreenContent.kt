/*
 * Builds the ad-report form as a scrolling Compose column: a header, an animated issue-type error,
 * one switch row per report item, a free-text message field, name and e-mail fields marked as
 * mandatory, and an information notice with a tappable link. Read-only data comes from
 * AdReportViewState, which supplies the report items, the per-field error strings and a toast
 * event. The typed text lives in three MutableState holders passed in from outside. Each field
 * reads its holder's value, and its change handler receives both the holder and the fragment.
 * Toast consumption, edits and the link tap are all routed to the fragment through small handler
 * objects, so the layout itself keeps no logic.
 */
package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewState

import de.palm.composestateevents.EventEffect

/**
 * Holds every input the form needs as constructor values, so invoke reads plain fields. Only the
 * three MutableState holders can change after construction, and Compose recomposes invoke when
 * their value is read and replaced.
 */
class AdReportScreenContent(
    val modifier: Modifier,
    val viewState: AdReportViewState,
    val offsetX: Float,
    val bringIntoViewRequester: BringIntoViewRequester,
    val issueTypeError: String?,
    val fragment: AdReportFragmentC,
    val messageState: MutableState<TextFieldValue>,
    val nameState: MutableState<TextFieldValue>,
    val emailState: MutableState<TextFieldValue>
) {
    /**
     * The opt-in allows foundation APIs marked experimental, such as the bringIntoViewRequester
     * modifier used on the header.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun invoke(infoFadeAnimation : AnimatedVisibilityScope) {
        // The column scrolls as a whole, so the lower fields stay reachable when the keyboard or
        // an expanded message field takes space. Spacing is zero here because each child sets its
        // own padding.
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp, 16.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // EventEffect runs the toast handler when toastEvent is in its triggered state, then
            // calls onConsumed so the fragment can reset the event. Without that reset, the same
            // toast would fire again on the next recomposition.
            EventEffect(
                event = viewState.toastEvent,
                onConsumed = ConsumeToastEventAction(fragment),
                action = ToastResultHandler(fragment),
            )
            // Attaching the requester to the header lets code holding the same requester scroll
            // the column back to the top, where the issue-type error sits just below. The
            // horizontal offset comes from offsetX in dp, so 0f leaves the header in place.
            Text(
                text = stringResource(R.string.ad_report_header),
                modifier = Modifier
                    .offset(offsetX.dp)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .padding(0.dp, 0.dp, 0.dp, 12.dp),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h2,
            )

            // Shown only while issueTypeError is non-null. An offset lambda returning "it" moves
            // the text by its full height, so a 20 px tall line slides up from 20 px below as it
            // fades in, and leaves the same way.
            AnimatedVisibility(
                visible = issueTypeError != null,
                enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
            ) {
                // During the exit animation the content stays composed after issueTypeError has
                // turned null, so the empty-string fallback keeps Text valid while it animates
                // out.
                Text(text = issueTypeError ?: "", color = MaterialTheme.colors.error)
            }

            // One switch row per item, in list order. The non-null assertion throws if the list
            // holds a null entry, so reportItems must contain none.
            viewState.reportItems.forEach { reportItem ->
                fragment.SwitchRow(reportItem = reportItem!!)
            }
            Text(
                text = stringResource(R.string.ad_report_describe),
                modifier = Modifier
                    .padding(0.dp, 12.dp, 0.dp, 8.dp),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle2,
            )
            // Superscript style for the mandatory marker in the name and e-mail labels
            val style = SpanStyle(
                color = MaterialTheme.colors.error,
                fontSize = 12.sp,
                baselineShift = BaselineShift.Superscript
            )
            // The requester is remembered across recompositions, and this one instance is handed
            // to all three input fields.
            val focusRequester = remember { FocusRequester() }

            // The message field grows with its content between 76 and 320 dp. Unlike the other two
            // fields, it is not single-line and uses the default IME action. The error flag and
            // error text both come from messageError, so one null check drives both.
            InputField(
                modifier = Modifier
                    .heightIn(min = 76.dp, max = 320.dp),
                focusRequester = focusRequester,
                placeholder = { Text(text = stringResource(id = R.string.ad_report_message_label)) },
                onValueChange = MessageChangeHandler(messageState, fragment),
                isError = viewState.messageError != null,
                errorMessage = viewState.messageError,
                textState = messageState.value,
                isEnabled = true,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Default
                ),
            )

            // Section heading for the contact fields that follow.
            Text(
                text = stringResource(R.string.ad_report_email_header),
                modifier = Modifier
                    .padding(0.dp, 16.dp, 0.dp, 8.dp),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle2,
            )

            Text(
                text = stringResource(R.string.mandatory_fields),
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 8.dp),
                textAlign = TextAlign.Start,
                color = getColor(R.attr.secondaryTextColor),
                style = MaterialTheme.typography.subtitle2,
            )
            // The name label goes through formatRequiredCellText with the superscript style
            // defined above. Words capitalization and the Next action suit a single-line personal
            // name.
            InputField(
                focusRequester = focusRequester,
                placeholder = { Text(text = stringResource(id = R.string.ad_report_name_label).formatRequiredCellText(style)) },
                onValueChange = NameChangeHandler(nameState, fragment),
                isError = viewState.nameError != null,
                errorMessage = viewState.nameError,
                textState = nameState.value,
                isEnabled = true,
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
            )
            // Fixed gap between the name and e-mail fields, since neither field sets its own
            // padding.
            Spacer(modifier = Modifier.height(8.dp))
            // The e-mail field requests the e-mail keyboard with no auto-capitalization. Like the
            // name field, it takes its error flag and error text from one nullable value,
            // emailError.
            InputField(
                focusRequester = focusRequester,
                placeholder = { Text(text = stringResource(id = R.string.ad_report_email_label).formatRequiredCellText(style)) },
                onValueChange = EmailChangeHandler(emailState, fragment),
                isError = viewState.emailError != null,
                errorMessage = viewState.emailError,
                textState = emailState.value,
                isEnabled = true,
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
            )
            // The row aligns children to the top, but the icon overrides this with
            // CenterVertically, so it stays centred next to a notice that wraps onto several
            // lines.
            Row(
                modifier = Modifier
                    .padding(0.dp, 16.dp, 0.dp, 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 8.dp, 0.dp)
                        .align(
                            alignment = Alignment.CenterVertically
                        )
                        .size(
                            size = 26.dp
                        ),
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_information_outline),
                    contentDescription = null,
                    tint = getColor(R.attr.secondaryTextNew)
                )
                // The notice is one string: the first part in the secondary text colour, a space,
                // then the second part in the link colour. Only the colour marks the second part
                // as a link, because no string annotations are added.
                val text: AnnotatedString = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = getColor(R.attr.secondaryTextNew))) {
                        append(stringResource(R.string.dsa_part_1))
                    }
                    append(" ")
                    withStyle(style = SpanStyle(color = colorResource(R.color.link))) {
                        append(stringResource(R.string.dsa_part_2))
                    }
                }
                // ClickableText passes the tapped character offset to NavigateToDsaAction. The
                // text has no annotations, so only that handler can tell whether the tap landed on
                // the link-coloured part.
                ClickableText(
                    text = text,
                    style = MaterialTheme.typography.subtitle2,
                    onClick = NavigateToDsaAction(fragment)
                )
            }
        }
    }
}
