/*
 * Koin definition that creates a SearchUrlProcessor through its no-argument constructor, with
 * nothing injected.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.processor.SearchUrlProcessor
import org.koin.core.definition.Definition

val SearchUrlProcessorDefinition: Definition<SearchUrlProcessor> = {
    SearchUrlProcessor()
}
