package com.taltato.searcher.app

/**
 * Process-wide flag, updated by Taltato, and false until the app first reaches the foreground.
 */
object ForegroundObject {
  var foreground = false
}
