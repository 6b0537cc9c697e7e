/*
 * Adapts a Kotlin function into a LiveData Observer, passing every onChanged value straight to
 * that function.
 */
package com.taltato.searcher.features.chat.ui.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class MessageFragmentObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * Equality and hashCode both depend only on the wrapped function, so two adapters around the
     * same function match, for example when an observer is removed.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
