/*
 * Registers five processors on one FilterProcessor so that a single parameter walk feeds all of
 * them. It exposes the sorting, ad observer name and URL processors so their results can be read.
 * The registration order here sets the order in which each processor receives every event.
 */
package com.taltato.searcher.features.filter.processor

class FilterProcessorHelper(
    filterProcessor: FilterProcessor,
    locationTextProcessor: LocationTextProcessor,
    sortingProcessor: SortingProcessor,
    adObserverProcessor: AdObserverNameProcessor,
    urlProcessor: SearchUrlProcessor,
    searchHistoryProcessor: SearchHistoryProcessor
) {
    val sortingProcessor: SortingProcessor
    val adObserverProcessor: AdObserverNameProcessor
    private val urlProcessor: SearchUrlProcessor

    init {
        filterProcessor.addCallback(urlProcessor)
        filterProcessor.addCallback(locationTextProcessor)
        filterProcessor.addCallback(sortingProcessor)
        filterProcessor.addCallback(adObserverProcessor)
        filterProcessor.addCallback(searchHistoryProcessor)
        this.sortingProcessor = sortingProcessor
        this.urlProcessor = urlProcessor
        this.adObserverProcessor = adObserverProcessor
    }

    fun getUrlProcessor(): SearchUrlProcessor {
        return urlProcessor
    }
}
