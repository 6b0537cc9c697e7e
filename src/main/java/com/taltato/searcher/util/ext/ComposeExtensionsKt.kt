/*
 * Compose helpers that collect flows only while the lifecycle owner is at least STARTED, and
 * expose the latest value as Compose State.
 */
@file:JvmName("ComposeExtensionsKt")

package com.taltato.searcher.util.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> rememberFlow(flow: Flow<T>, lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Flow<T> =
    remember(flow, lifecycleOwner) {
        // Remembered per flow and owner, so recomposition reuses one wrapped flow instead of
        // restarting collection each time.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }

/**
 * R may be a supertype of T, so initial can be, for example, null for a Flow<String> read as
 * State<String?>.
 */
@Composable
public fun <T: R, R> Flow<T>.collectAsStateLifecycleAware(
    initial: R,
    context: CoroutineContext = EmptyCoroutineContext,
): State<R> = rememberFlow(this).collectAsState(
    initial = initial,
    context = context
)

/**
 * Uses the StateFlow's current value as the initial state.
 */
@Composable
public fun <T> StateFlow<T>.collectAsStateLifecycleAware(
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = collectAsStateLifecycleAware(
    initial = value,
    context = context
)
