/*
 * Declares a single shared DataField instance with no state or members of its own.
 */
package com.taltato.searcher.features.more

object FirstPhoneField : DataField()
