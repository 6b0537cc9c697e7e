// Stand-in for compose-state-events (de.palm.composestateevents, JitPack only): a one-shot event
// kept in a view state, either triggered with its content or consumed.
package de.palm.composestateevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState

sealed interface StateEventWithContent<T>

// Not a data class: every triggered() is a new event, even with equal content.
class StateEventWithContentTriggered<T>(val content: T) : StateEventWithContent<T>

class StateEventWithContentConsumed<T> : StateEventWithContent<T>

fun <T> triggered(content: T): StateEventWithContent<T> = StateEventWithContentTriggered(content)

fun <T> consumed(): StateEventWithContent<T> = StateEventWithContentConsumed()

/**
 * Runs action once with the content of a triggered event, then onConsumed.
 */
@Composable
fun <T> EventEffect(event: StateEventWithContent<T>, onConsumed: () -> Unit, action: suspend (T) -> Unit) {
    val currentOnConsumed = rememberUpdatedState(onConsumed)
    val currentAction = rememberUpdatedState(action)
    LaunchedEffect(event) {
        if (event is StateEventWithContentTriggered<T>) {
            currentAction.value(event.content)
            currentOnConsumed.value()
        }
    }
}
