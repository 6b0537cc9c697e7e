/*
 * One-shot SingleEvent that carries a Java Class reference to whoever consumes it.
 */
package com.taltato.searcher.features.testDebug

import com.taltato.searcher.util.arch.SingleEvent

class StartIntentEvent(val c: Class<*>) : SingleEvent
