/*
 * Scrolls a target into view and then wobbles a caller-owned Animatable through fixed keyframes,
 * with an optional haptic rejection pulse on a view.
 */
package com.taltato.searcher.components.animation

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val shakeKeyframes: AnimationSpec<Float> = keyframes {
    durationMillis = 800
    for (i in 1..8) {
        // Steps cycle by i % 3, so i = 1..8 gives -4, 0, 4, -4, 0, 4, -4, 0.
        val offset = when (i % 3) {
            0 -> 4f
            1 -> -4f
            else -> 0f
        }
        // Keys fall every 80 ms (800 / 10 * i), from 80 to 640 ms, leaving 160 ms to settle on the
        // animateTo target.
        offset at durationMillis / 10 * i using FastOutLinearInEasing
    }
}

fun shakeView(
    bringIntoViewRequester: BringIntoViewRequester,
    offset: Animatable<Float, AnimationVector1D>,
    coroutineScope: CoroutineScope,
    view: View? = null
) {
    // The shake waits until bringIntoView returns, but the haptic below fires at once.
    coroutineScope.launch {
        bringIntoViewRequester.bringIntoView()
        offset.animateTo(0f, shakeKeyframes)
    }
    view?.let {
        // REJECT needs API 30 (R), so older devices get LONG_PRESS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            it.performHapticFeedback(HapticFeedbackConstants.REJECT)
        } else {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}
