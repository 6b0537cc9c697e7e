/*
 * A sealed root type with no members; its subtypes must be in this package and module.
 */
package com.taltato.searcher.features.more

sealed class DataField
