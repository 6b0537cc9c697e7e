/*
 * Handles each emitted camera state by refreshing shared Compose states, then pushes the new
 * center into a LocationDefault. The radius is the distance from the camera target to the left
 * edge of the visible region at the same latitude. It is kept raw in myCalc and as a formatted
 * label in distance. The final setCenter call gets a MapTabSetCenterCallback built from this same
 * state, which later copies zoom and range into the result.
 */
package com.taltato.searcher.components.filter

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.google.maps.android.compose.CameraPositionState
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.convertDistance
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.location.distanceBetween
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.FlowCollector

internal class MapTabCameraFlowCollector<T>(
    private val resultLocation: LocationDefault,
    private val context: Context,
    private val currentLatLng: MutableState<LatLng>,
    private val center: MutableState<LatLng>,
    private val visibleRegion: MutableState<VisibleRegion?>,
    private val leftSide: MutableState<LatLng>,
    private val myCalc: MutableFloatState,
    private val distance: MutableState<String>,
    private val owner: LifecycleOwner,
    private val filterVm: FilterViewModelC
) : FlowCollector<CameraPositionState> {
    override suspend fun emit(value: CameraPositionState) {
        // current camera target
        currentLatLng.value = value.position.target
        // map center
        center.value = value.position.target
        // visible region for calc
        visibleRegion.value = value.projection?.visibleRegion

        // left side
        leftSide.value = LatLng(
            currentLatLng.value.latitude,
            visibleRegion.value?.farLeft?.longitude ?: 0.0
        )
        // set new distance value
        myCalc.floatValue = currentLatLng.value.distanceBetween(
            leftSide.value
        )
        // set new distance label
        distance.value = myCalc.floatValue.roundToLong().convertDistance()

        // get the current map center
        val lng =
            center.value

        // set the location result
        resultLocation.setCenter(
            lng,
            context,
            MapTabSetCenterCallback(resultLocation, value, myCalc, context, owner, filterVm)
        )
    }
}
