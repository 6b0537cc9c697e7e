package com.taltato.searcher.features.search.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.taltato.searcher.components.appbar.AppBarKt
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Composable body of the search list screen. Every composition hands the same fragment, scope,
 * sheet state and view state to both the app bar and the body content.
 */
internal class SearchListAppScaffoldContent(
    private val fragment: SearchListFragmentC,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val viewStateDelegate: State<SearchListViewState>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end are guarded by the same check, so a trace section is opened and closed
            // only while tracing is active.
            if (isTraceInProgress()) {
                traceEventStart(
                    816906268,
                    changed,
                    -1,
                    "com.taltato.searcher.features.search.ui.SearchListFragmentC.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchListFragmentC.kt:316)"
                )
            }

            // The app bar and body are wrapped under fixed keys, so the runtime can reuse them
            // across recompositions instead of treating them as new content.
            AppBarKt.AppScaffold_xqIIw2o(
                composableLambda(
                    composer, -1558368112,
                    true, SearchListAppBarContent(
                        fragment,
                        scope,
                        modalBottomSheetState,
                        viewStateDelegate
                    )
                ) as Function2<*, *, *>,
                composableLambda(
                    composer, 513474388,
                    true, SearchListBodyContent(
                        fragment,
                        scope,
                        modalBottomSheetState,
                        viewStateDelegate
                    )
                ) as Function3<*, *, *, *>,
                `ComposableSingletons$SearchListFragmentCKt`.INSTANCE.`getLambda_1$app_prodRelease`(),
                null,
                composer,
                438,
                8
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
