/*
 * Koin definition that creates a LocationTextProcessor by calling its no-argument constructor,
 * with nothing injected.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.processor.LocationTextProcessor
import org.koin.core.definition.Definition

val LocationTextProcessorDefinition: Definition<LocationTextProcessor> = {
    LocationTextProcessor()
}
