/*
 * Registers nine processors in a Koin module, covering filter, sorting, location text, search
 * history, search URL, observer name and deeplink handling. Each one is a single shared instance
 * built from a named definition lambda. Koin runs each lambda at most once per container, by
 * default on first request, and reuses that instance afterwards.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.FilterReverseProcessor
import com.taltato.searcher.features.filter.processor.AdObserverNameProcessor
import com.taltato.searcher.features.filter.processor.FilterProcessor
import com.taltato.searcher.features.filter.processor.FilterProcessorHelper
import com.taltato.searcher.features.filter.processor.LocationTextProcessor
import com.taltato.searcher.features.filter.processor.SearchHistoryProcessor
import com.taltato.searcher.features.filter.processor.SearchUrlProcessor
import com.taltato.searcher.features.filter.processor.SortingProcessor
import com.taltato.searcher.router.DeeplinkProcessor

import org.koin.core.module.Module

/**
 * The order of these single calls does not affect lookup, because each definition resolves its own
 * get() calls only when its instance is first created.
 */
val ProcessorModuleDefinition: Module.() -> Unit = {
    single(definition = FilterReverseProcessorDefinition)
    single(definition = DeeplinkProcessorDefinition)
    single(definition = LocationTextProcessorDefinition)
    single(definition = FilterProcessorDefinition)
    single(definition = SortingProcessorDefinition)
    single(definition = FilterProcessorHelperDefinition)
    single(definition = AdObserverNameProcessorDefinition)
    single(definition = SearchUrlProcessorDefinition)
    single(definition = SearchHistoryProcessorDefinition)
}
