/*
 * Runs after the location center has been set. It copies the camera zoom and the measured radius
 * into the LocationDefault and builds a "near" Suggest from it. The suggest carries the location's
 * action bar and URL strings and its center, using 0.0 for each coordinate when center is null. It
 * then passes that suggest to checkIfOutLand through the main looper.
 */
package com.taltato.searcher.components.filter

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableFloatState
import androidx.lifecycle.LifecycleOwner
import com.google.maps.android.compose.CameraPositionState
import com.taltato.searcher.features.autosuggest.service.model.Coordinate
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.autosuggest.service.model.actionBarString
import com.taltato.searcher.features.autosuggest.service.model.urlString
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import kotlin.math.roundToLong

internal class MapTabSetCenterCallback(
    private val resultLocation: LocationDefault,
    private val cameraPositionState: CameraPositionState,
    private val myCalc: MutableFloatState,
    private val context: Context,
    private val owner: LifecycleOwner,
    private val filterVm: FilterViewModelC
) : Function0<Unit> {
    override fun invoke() {
        resultLocation.zoomLevel =
            cameraPositionState.position.zoom

        // Rounded to a whole number, so 1499.6 becomes 1500.
        resultLocation.rangeInMeter =
            myCalc.floatValue.roundToLong()

        val suggest = Suggest(
            "near",
            (resultLocation.actionBarString()),
            resultLocation.urlString(),
            "",
            Coordinate(
                resultLocation.center?.latitude
                    ?: 0.0,
                resultLocation.center?.longitude
                    ?: 0.0
            ),
            "near"
        )

        // check the new position on the main thread
        Handler(Looper.getMainLooper()).post {
            // The camera target is read when the posted block runs, not when invoke ran, so it
            // reflects any movement in between.
            checkIfOutLand(
                context,
                cameraPositionState
                    .position.target,
                owner, filterVm, suggest
            )
        }
    }
}
