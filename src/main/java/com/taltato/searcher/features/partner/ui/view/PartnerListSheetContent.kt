/*
 * Builds a bottom-sheet form that filters the partner list: a handle bar, a location field with
 * filter chips and suggestions from PartnerListViewState, a name field, a commission slider, and
 * search and reset buttons. Field text lives in MutableState objects supplied by the caller, while
 * the slider value is kept locally with remember. Each user action goes to a small callable object
 * that receives the states and the fragment it needs. partnerListSheetContent builds a
 * PartnerListSheetContent and invokes it on the receiving ColumnScope in the same call.
 */
package com.taltato.searcher.features.partner.ui.view

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.buttons.TertiaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState
import com.taltato.searcher.util.ext.conditional
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Keeps every dependency as a field so that invoke can be used wherever a composable ColumnScope
 * lambda is expected; the expanded box is passed unchanged to LocationTextChangeListener.
 */
private class PartnerListSheetContent(
    private val focusRequester: FocusRequester,
    private val locationState: MutableState<TextFieldValue>,
    private val viewState: PartnerListViewState,
    private val nameState: MutableState<TextFieldValue>,
    private val expanded: Ref.ObjectRef<MutableState<Boolean>>,
    private val fragment: PartnerListFragment,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    public override operator fun invoke(columnScope: ColumnScope) {
        // Equal min and max in widthIn fix the bar at 40 dp; with a 4 dp thickness and a 16 dp
        // rounded clip it draws a pill centred 12 dp below the top.
        Divider(
            modifier = with(columnScope) {
                Modifier.widthIn(min = 40.dp, max = 40.dp).align(Alignment.CenterHorizontally)
            }
                .padding(top = 12.dp)
                .clip(RoundedCornerShape(16.dp)),
            color = getColor(R.attr.secondaryTextColor),
            thickness = 4.dp,
        )
        // remember keeps one main-looper Handler across recompositions, so the location listener
        // receives the same instance each time.
        val handler = remember({ Handler(Looper.getMainLooper()) })
        InputField(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            focusRequester = focusRequester,
            `ComposableSingletons$PartnerListFragmentKt`.locationHint,
            onValueChange = LocationTextChangeListener(locationState, expanded, handler, fragment),
            false,
            null,
            textState = locationState.value,
            true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            leadingIcon = `ComposableSingletons$PartnerListFragmentKt`.locationIcon,
            onFocusChanged = LocationFocusHandler(fragment, locationState),
        )
        val state = rememberLazyListState(initialFirstVisibleItemIndex = 0, initialFirstVisibleItemScrollOffset = 0)
        // The effect restarts only when the count of filter locations changes; swapping one
        // location for another keeps the size equal and does not run ScrollToLastLocation again.
        LaunchedEffect(
            key1 = viewState.filterLocations.size,
            block = ScrollToLastLocation(state, viewState),
        )
        // With reverseLayout the first chip sits at the end side of the row; the 400 ms
        // animateContentSize animates the row's size as chips come and go.
        LazyRow(
            modifier = Modifier
                .conditional(viewState.filterLocations.isNotEmpty(), StartPaddingModifier)
                .animateContentSize(animationSpec = tween(durationMillis = 400)),
            state = state,
            reverseLayout = true,
            verticalAlignment = Alignment.CenterVertically,
            content = FilterChipsContent(viewState, fragment),
        )
        val suggests = viewState.suggests
        // A LazyColumn inside verticalScroll needs a bounded maximum height, which heightIn
        // supplies at 300 dp, so a long suggestion list scrolls within that height instead of
        // growing the sheet.
        LazyColumn(
            modifier = Modifier
                .verticalScroll(state = rememberScrollState())
                .heightIn(min = 0.dp, max = 300.dp)
                .conditional(suggests.isNotEmpty(), PartnerListPadding)
                .animateContentSize(animationSpec = tween(durationMillis = 400)),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
            content = PartnerListItems(suggests, fragment, locationState),
        )
        // onValueChange is remembered without keys, so the PartnerListNameUpdate from the first
        // composition keeps the nameState it first received.
        InputField(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .conditional(suggests.isNotEmpty(), TopPaddingModifier),
            focusRequester = focusRequester,
            `ComposableSingletons$PartnerListFragmentKt`.nameHint,
            onValueChange = remember { PartnerListNameUpdate(nameState) },
            false,
            null,
            textState = nameState.value,
            true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            leadingIcon = `ComposableSingletons$PartnerListFragmentKt`.personIcon,
        )
        // Starts at the slider maximum 8.0, so a fresh sheet shows the no-limit label; the value
        // is not in viewState, and ResetFilterAction gets this state object itself.
        val keyword = remember { mutableStateOf(8.0f) }
        // The slider's maximum (8) means there is no commission limit
        val textPercent = if (keyword.value.roundToInt() == 8) "Mindegy" else "${keyword.value.roundToInt()} %"
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 26.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.max_commission),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle2,
            )
            // Weight 1 lets this Spacer take all width left after both texts, pushing the
            // percentage to the end edge.
            Spacer(modifier = Modifier.weight(1.0f))
            Text(
                text = textPercent,
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle2,
            )
        }
        // With a range of 1 to 8 and steps = 6 there are six stops between the ends, so each step
        // is (8 − 1) / (6 + 1) = 1 and the thumb lands on 1, 2, …, 8; a value of 3.0 shows as "3
        // %".
        Slider(
            value = keyword.value,
            onValueChange = remember { CommissionSliderChange(keyword) },
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            valueRange = 1.0f..8.0f,
            steps = 6,
            onValueChangeFinished = PartnerListNoOpClick,
            colors = SliderDefaults.colors(thumbColor = getColor(R.attr.brandColor), activeTrackColor = getColor(R.attr.brandColor), inactiveTrackColor = getColor(R.attr.inputFieldBackground).copy(alpha = 1.0f), activeTickColor = getColor(R.attr.brandColor), inactiveTickColor = getColor(R.attr.inputFieldBackground)),
        )
        // Rebuilt on each recomposition, SubmitFilterAction receives textPercent, the displayed
        // label rather than the slider float, so it sees either the no-limit label or text such as
        // "5 %".
        PrimaryButton(
            enabled = true,
            text = stringResource(R.string.search),
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            onClick = SubmitFilterAction(
                coroutineScope, fragment
                , viewState, nameState, textPercent,
                modalBottomSheetState,
                  ),
            preIcon = Icons.Default.Search,
        )
        val text = stringResource(R.string.filter_reset)
        // Receives the location, name and slider state holders themselves, not snapshots of their
        // current values.
        TertiaryButton(
            text = text,
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth(),
            postIcon = ImageVector.vectorResource(id = R.drawable.ic_delete),
            onClick = ResetFilterAction(locationState, nameState, keyword, fragment),
        )
        // In a ColumnScope, weight 1 makes this Spacer fill whatever height the column has left
        // after the other children.
        Spacer(modifier = with(columnScope) { Modifier.weight(1.0f) })
    }
}

/**
 * Creates a new PartnerListSheetContent on each call and invokes it at once with this ColumnScope,
 * emitting the form into the caller's column. showDeleteIconState is boxed in a Ref.ObjectRef
 * whose element is set before construction; the other parameters pass through in order under
 * different names.
 */
@Composable
internal fun ColumnScope.partnerListSheetContent(
    focusRequester: FocusRequester,
    searchFieldCurrentValue: MutableState<TextFieldValue>,
    viewState: PartnerListViewState,
    currentTextSearchState: MutableState<TextFieldValue>,
    showDeleteIconState: MutableState<Boolean>,
    fragment: PartnerListFragment,
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
) = PartnerListSheetContent(
    focusRequester, searchFieldCurrentValue, viewState, currentTextSearchState,
    Ref.ObjectRef<MutableState<Boolean>>().apply { element = showDeleteIconState },
    fragment, coroutineScope, modalBottomSheetState,
)(this)
