/*
 * A memberless singleton DataField with exactly one instance per process.
 */
package com.taltato.searcher.features.more

object ThirdPhoneField : DataField()
