/*
 * Runs the creator lambda with the scope as receiver on every obtain call, so each request returns
 * a fresh instance.
 */
package cz.obrirel.di.instance

import cz.obrirel.di.scope.Scope
import cz.obrirel.di.scope.ScopeParameters

class NewInstanceFactory<T : Any>(
    clazz: Class<T>,
    private val creator: Scope.(ScopeParameters) -> T
) : AbstractInstanceFactory<T>(clazz) {

    override fun obtain(scope: Scope, parameters: ScopeParameters): T {
        return creator(scope, parameters)
    }
}
