/*
 * A stateless singleton action that does nothing when invoked.
 */
package com.taltato.searcher.features.adReport.ui.view

/**
 * Empty lambda.
 */
private object NoOpActionA : () -> Unit {
    override fun invoke() {}
}
