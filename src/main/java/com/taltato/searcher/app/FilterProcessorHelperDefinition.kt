/*
 * Koin definition that assembles a FilterProcessorHelper from six processors, each fetched with
 * get() by its constructor parameter's type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.processor.FilterProcessorHelper
import org.koin.core.definition.Definition

/**
 * Every one of these processors must be resolvable in the container, or Koin fails when creating
 * this helper.
 */
val FilterProcessorHelperDefinition: Definition<FilterProcessorHelper> = {
    FilterProcessorHelper(
        filterProcessor = get(),
        locationTextProcessor = get(),
        sortingProcessor = get(),
        adObserverProcessor = get(),
        urlProcessor = get(),
        searchHistoryProcessor = get()
    )
}
