/*
 * Maps an integer to its negation; for example, 5 becomes -5.
 */
package com.taltato.searcher.features.adReport.ui.view

/**
 * Negates a number.
 */
private object NegateInt3 : (Int) -> Int {
    /**
     * Int.MIN_VALUE overflows and comes back unchanged.
     */
    override fun invoke(n: Int): Int = -n
}
