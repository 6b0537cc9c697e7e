/*
 * Declares a stateless singleton subtype of DataField that adds no members.
 */
package com.taltato.searcher.features.more

object SecondPhoneField : DataField()
