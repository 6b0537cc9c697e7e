/*
 * Koin definition that builds a SortingProcessor, taking its repository from the Koin container by
 * type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.processor.SortingProcessor
import org.koin.core.definition.Definition

val SortingProcessorDefinition: Definition<SortingProcessor> = {
    SortingProcessor(
        repo = get()
    )
}
