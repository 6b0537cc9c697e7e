/*
 * A shared, stateless action that does nothing and returns Unit.
 */
package com.taltato.searcher.features.adReport.ui.view

/**
 * Empty lambda.
 */
private object NoOpActionB : () -> Unit {
    override fun invoke() {}
}
