/*
 * Maps an integer to its negation; for example, -3 becomes 3.
 */
package com.taltato.searcher.features.adReport.ui.view

/**
 * Negates a number.
 */
private object NegateInt4 : (Int) -> Int {
    /**
     * Negating Int.MIN_VALUE overflows, so it returns itself.
     */
    override fun invoke(n: Int): Int = -n
}
