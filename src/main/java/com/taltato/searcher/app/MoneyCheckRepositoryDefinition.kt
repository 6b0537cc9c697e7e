/*
 * Koin definition for MoneyCheckRepository. Its single constructor argument is passed positionally
 * and resolved from the scope by the type the constructor expects.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.moneycheck.service.repository.MoneyCheckRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoneyCheckRepositoryDefinition :
    Function2<Scope, ParametersHolder, MoneyCheckRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        MoneyCheckRepository(scope.get())
}
