/*
 * Wraps one CameraPositionState as a no-argument function that returns that same instance on every
 * call.
 */
package com.taltato.searcher.components.filter

import com.google.maps.android.compose.CameraPositionState

internal class CameraPositionGetter(
    private val cameraPositionState: CameraPositionState
) : Function0<CameraPositionState> {
    override fun invoke(): CameraPositionState = cameraPositionState
}
