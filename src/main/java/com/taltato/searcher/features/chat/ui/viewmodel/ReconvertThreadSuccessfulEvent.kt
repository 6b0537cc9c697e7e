/*
 * A stateless SingleEvent for a successful thread reconvert, shared as one object.
 */
package com.taltato.searcher.features.chat.ui.viewmodel

import com.taltato.searcher.util.arch.SingleEvent

object ReconvertThreadSuccessfulEvent: SingleEvent
