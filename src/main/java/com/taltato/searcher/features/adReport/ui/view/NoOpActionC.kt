/*
 * A singleton callback that ignores each invocation and changes no state.
 */
package com.taltato.searcher.features.adReport.ui.view

/**
 * Empty lambda.
 */
private object NoOpActionC : () -> Unit {
    override fun invoke() {}
}
