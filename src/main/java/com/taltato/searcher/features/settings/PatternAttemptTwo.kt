/*
 * Appends 2 to the fragment's pattern attempt list. It calls validate once the attempt has as many
 * entries as the stored pattern.
 */
package com.taltato.searcher.features.settings

import com.taltato.searcher.settings.SettingsManager

class PatternAttemptTwo(private val fragment: SettingsFragmentC) : Function0<Unit> {
  override fun invoke() {
    // Input is ignored while settings are already unlocked.
    if (SettingsManager.isUnlocked()) return
    // pattern is set late; nothing to record until it exists
    val pattern = try {
      fragment.pattern
    } catch (e: UninitializedPropertyAccessException) {
      return
    }
    fragment.attempt.add(2)
    // With a three-entry pattern, validate runs on the third recorded press.
    if (fragment.attempt.size == pattern.size) {
      fragment.validate()
    }
  }
}
