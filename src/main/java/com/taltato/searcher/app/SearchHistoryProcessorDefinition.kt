/*
 * Koin definition that builds a SearchHistoryProcessor from the filter repository, a context and
 * the URL processor, all resolved by type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.processor.SearchHistoryProcessor
import org.koin.core.definition.Definition

val SearchHistoryProcessorDefinition: Definition<SearchHistoryProcessor> = {
    SearchHistoryProcessor(
        filterRepo = get(),
        context = get(),
        urlProcessor = get()
    )
}
