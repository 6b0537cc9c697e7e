/*
 * Koin definition that builds an AdObserverNameProcessor, taking its repository and context from
 * the container by type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.processor.AdObserverNameProcessor
import org.koin.core.definition.Definition

val AdObserverNameProcessorDefinition: Definition<AdObserverNameProcessor> = {
    AdObserverNameProcessor(
        repo = get(),
        context = get()
    )
}
