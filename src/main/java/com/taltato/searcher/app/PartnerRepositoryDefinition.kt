/*
 * Koin definition that builds a PartnerRepository whose partnerDataSource is resolved from the
 * scope. Any injection parameters passed to it are ignored.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.service.repository.PartnerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnerRepositoryDefinition : Function2<Scope, ParametersHolder, PartnerRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        PartnerRepository(
            partnerDataSource = scope.get()
        )
}
