/*
 * Koin definition that builds a FilterReverseProcessor, pulling its filter repository, context and
 * URL-processing use case from the container.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.FilterReverseProcessor
import org.koin.core.definition.Definition

val FilterReverseProcessorDefinition: Definition<FilterReverseProcessor> = {
    FilterReverseProcessor(
        filterRepository = get(),
        context = get(),
        urlProcessUseCase = get()
    )
}
