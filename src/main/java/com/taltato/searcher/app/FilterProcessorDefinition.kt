/*
 * Koin definition that builds a FilterProcessor; its repository argument is resolved from the Koin
 * scope by type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.processor.FilterProcessor
import org.koin.core.definition.Definition

val FilterProcessorDefinition: Definition<FilterProcessor> = {
    FilterProcessor(
        repo = get()
    )
}
