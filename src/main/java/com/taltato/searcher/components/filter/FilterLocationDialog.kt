/*
 * Shows the filter's location picker while the view state carries a location dialog event, and
 * keeps every chosen location in filterVm so that the chip row and the OK button read it back
 * through state. The search tab sends the typed text to filterVm through a handler on the main
 * thread and lists the suggestions from state.suggests. The map tab starts at a default position
 * and moves once to the device's last known fix, which lastKnownLocation reads after a permission
 * check on resume. It then hands each settled camera position to a collector. checkIfOutLand lets
 * a map point into the filter through addMapLocationToFilter only when the geocoded country code
 * is HU.
 */
package com.taltato.searcher.components.filter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import com.taltato.searcher.R
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.buttons.SecondaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState
import com.taltato.searcher.location.getAddress
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Full-screen location picker of the filter. The first tab searches settlements and districts by
 * name, the second takes the area shown on the map. The chosen locations are listed as chips on
 * top (a tap removes one); OK writes them into the filter, Cancel and back drop the changes.
 */
@Composable
fun FilterLocationDialog(
    state: FilterViewState,
    filterVm: FilterViewModelC,
    context: Context
) {
    // A null event returns before any remember call, so the remembered tab choice and scroll
    // position are dropped while the dialog is closed and start fresh at tab 0 when it opens
    // again.
    val event = state.locationDialogEvent ?: return
    // Keyed on filterVm, so one dismiss action is kept across recompositions and shared by the
    // back or outside-tap dismiss and the Cancel button.
    val onDismiss = remember(filterVm) { ConsumeLocationDialogAction(filterVm) }
    // 0 is the search tab and 1 the map tab; the body below tests only for 0, so any other value
    // shows the map.
    val tabIndex = remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    // The order must match the tab indices: index 0 is the location label and index 1 the map
    // label.
    val tabs = listOf(stringResource(R.string.location), stringResource(R.string.map))

    // Restarts each time the selected tab changes, so the tracking effect sees every switch in
    // either direction.
    LaunchedEffect(tabIndex.intValue, block = FilterLocationTrackingEffect(filterVm, tabIndex))
    // Keyed on the number of chosen locations, so adding or removing a chip runs
    // scrollToLastLocation on the shared listState; replacing one location with another keeps the
    // count and does not re-run it.
    LaunchedEffect(state.filterLocations.size) { scrollToLastLocation(listState, state) }

    // usePlatformDefaultWidth = false lets the Column's fillMaxSize take the whole screen instead
    // of the platform's dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(getColor(R.attr.primaryBackground)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionHeader(modifier = Modifier.padding(16.dp), title = event.filterItemLabel)
            TabRow(
                selectedTabIndex = tabIndex.intValue,
                backgroundColor = getColor(R.attr.primaryBackground),
                contentColor = getColor(R.attr.primaryTextNew),
                indicator = TabIndicatorContent(tabIndex),
                tabs = TabsContent(tabs, tabIndex)
            )
            // Uses the listState that the effect keyed on the location count scrolls, so the
            // scroll reaches this row.
            LazyRow(
                modifier = TopPaddingModifier(Modifier.fillMaxWidth()),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = FilterLocationItems(state, filterVm)
            )
            // weight(1f) gives the tab body all the height left between the chip row and the
            // buttons, which keeps the buttons at the bottom.
            Box(modifier = Modifier.weight(1f)) {
                // Only the selected tab is composed, so a switch disposes the other tab's
                // remembered text, handler callbacks and map state, and they are built again on
                // return.
                if (tabIndex.intValue == 0) {
                    LocationSearchTab(state, filterVm)
                } else {
                    LocationMapTab(filterVm, context)
                }
            }
            Row(modifier = Modifier.padding(16.dp)) {
                SecondaryButton(
                    enabled = true,
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.weight(1f),
                    onClick = onDismiss
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The OK action is built from the event and state of this composition, so it
                // applies the locations shown at the moment.
                PrimaryButton(
                    enabled = true,
                    text = stringResource(R.string.ok),
                    modifier = Modifier.weight(1f),
                    onClick = ApplyLocationSelection(filterVm, event, state)
                )
            }
        }
    }
}

@Composable
private fun LocationSearchTab(state: FilterViewState, filterVm: FilterViewModelC) {
    // The text is local to the tab and starts empty each time the search tab is shown.
    val locationState = remember { mutableStateOf(TextFieldValue("")) }
    // Remembered so that the same handler, and with it any queued callback, lasts across
    // recompositions until the disposal below clears it.
    val handler = remember { Handler(Looper.getMainLooper()) }
    val focusRequester = remember { FocusRequester() }

    // A pending suggest request must not outlive the tab.
    DisposableEffect(handler) { onDispose { handler.removeCallbacksAndMessages(null) } }

    Column(modifier = Modifier.padding(top = 16.dp)) {
        // Both the change and focus handlers receive locationState, so either can read or replace
        // the text shown here.
        InputField(
            modifier = Modifier.padding(horizontal = 16.dp),
            focusRequester = focusRequester,
            placeholder = `ComposableSingletons$FilterLocationDialogKt`.locationHint,
            onValueChange = LocationTextChanged(locationState, handler, filterVm),
            isError = false,
            errorMessage = null,
            textState = locationState.value,
            isEnabled = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            leadingIcon = `ComposableSingletons$FilterLocationDialogKt`.locationIcon,
            onFocusChanged = LocationFocusChanged(filterVm, locationState)
        )
        // Suggestions change only when filterVm publishes new state; each row gets locationState
        // so a choice can act on the field's text.
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
            content = SuggestListContent(state.suggests, filterVm, locationState)
        )
    }
}

@Composable
private fun LocationMapTab(filterVm: FilterViewModelC, context: Context) {
    val owner = LocalLifecycleOwner.current
    // Holds the position that seeds the camera and the states below; writes to it later move the
    // map through the effect keyed on its value.
    val currentLocation = remember(calculation = DefaultCurrentLocation)
    // The camera starts at the seed position at zoom 12.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(currentLocation.value, 12f)
    }
    // These values survive recomposition and are all handed to the camera collector; of them the
    // layout reads only distance, so the label shows whatever the collector last wrote.
    val resultLocation = remember { LocationDefault() }
    val currentLatLng = remember { mutableStateOf(currentLocation.value) }
    val center = remember { mutableStateOf(currentLocation.value) }
    val visibleRegion = remember { mutableStateOf<VisibleRegion?>(null) }
    val leftSide = remember { mutableStateOf(currentLocation.value) }
    val myCalc = remember { mutableFloatStateOf(0f) }
    val distance = remember { mutableStateOf("") }
    // Stays false until a fix arrives, so with no permission or no fix each later resume tries
    // again, while one success stops further moves.
    val located = remember { mutableStateOf(false) }

    // On each resume (also after the permission was granted in the settings) the map moves to the
    // device's last known position once.
    DisposableEffect(owner) {
        // lastKnownLocation calls back synchronously, so located is already true before the next
        // lifecycle event can arrive.
        val observer = LifecycleEventObserver { _, lifecycleEvent ->
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME && !located.value) {
                lastKnownLocation(context) { lat, lng ->
                    located.value = true
                    // Writing the fix into currentLocation changes the key of the effect below,
                    // which moves the camera.
                    LocationPermissionCallback(currentLocation)(lat, lng)
                }
            }
        }
        // A newly added observer is brought up to the owner's current state, so on an already
        // resumed screen ON_RESUME arrives at once and the lookup runs on first show.
        owner.lifecycle.addObserver(observer)
        DisposeLifecycleObserver(owner, observer)
    }

    // newLatLng changes only the target and keeps the current zoom, so a user's zoom survives the
    // jump to the device position.
    LaunchedEffect(currentLocation.value) {
        cameraPositionState.move(CameraUpdateFactory.newLatLng(currentLocation.value))
    }

    // Each time the camera settles, the radius and the "near" location are recomputed.
    LaunchedEffect(cameraPositionState) {
        // Reads the camera position at the moment it is called, that is, when the camera has
        // stopped.
        val camera = CameraPositionGetter(cameraPositionState)
        // snapshotFlow emits its first value at once and then only on changes; isMoving starts
        // false, so the collector runs once for the start position and then once after each drag
        // ends.
        snapshotFlow { cameraPositionState.isMoving }
            .filter { moving -> !moving }
            .map { camera() }
            .collect(
                MapTabCameraFlowCollector<CameraPosition>(
                    resultLocation, context, currentLatLng, center, visibleRegion, leftSide,
                    myCalc, distance, owner, filterVm
                )
            )
    }

    Box(modifier = Modifier.fillMaxSize().padding(top = 16.dp)) {
        // Map load and map taps do nothing; only camera movement drives this tab.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            onMapLoaded = EmptyAction,
            onMapClick = EmptyLatLngHandler
        )
        // The search area: a circle around the map centre reaching the left edge.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(12.dp)
                .background(getColor(R.attr.brandColor), CircleShape)
                .border(2.dp, getColor(R.attr.primaryBackground), CircleShape)
        )
        // distance starts empty, so the label is hidden until the collector writes a value.
        if (distance.value.isNotEmpty()) {
            Text(
                text = distance.value,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 16.dp)
                    .background(getColor(R.attr.primaryBackground), RoundedCornerShape(16.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h4
            )
        }
    }
}

/**
 * Gives the newest last known position of the enabled providers. Without a location permission,
 * or with no fix yet, nothing is called.
 */
@SuppressLint("MissingPermission")
private fun lastKnownLocation(context: Context, onLocation: (Double, Double) -> Unit) {
    // Either permission is enough; with only coarse access the fixes returned are coarse.
    val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    if (!granted) return
    // A missing location service returns silently, the same as a missing permission.
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
    // Only enabled providers are asked, providers without a fix are dropped, and the newest fix
    // wins: with a network fix at time 5000 and a gps fix at 1000, the network one is reported. An
    // empty result calls nothing.
    manager.getProviders(true)
        .mapNotNull { manager.getLastKnownLocation(it) }
        .maxByOrNull { it.time }
        ?.let { onLocation(it.latitude, it.longitude) }
}

/**
 * Only a map centre inside Hungary becomes the "near" location of the filter. A point abroad or at
 * sea, where the geocoder finds no Hungarian address, leaves the filter unchanged and says why.
 */
internal fun checkIfOutLand(
    context: Context,
    latLng: LatLng,
    owner: LifecycleOwner,
    filterVm: FilterViewModelC,
    suggest: Suggest
) {
    // A null address gives a null country code, and Kotlin's nullable equals returns false for it,
    // so a point that cannot be geocoded takes the toast branch.
    latLng.getAddress(context, owner) { address ->
        if (address?.countryCode.equals("HU", ignoreCase = true)) {
            // The suggest is added as given; latLng serves only for the country lookup.
            filterVm.addMapLocationToFilter(suggest)
        } else {
            Toast.makeText(context, "Csak Magyarország területén kereshetsz.", Toast.LENGTH_SHORT).show()
        }
    }
}
