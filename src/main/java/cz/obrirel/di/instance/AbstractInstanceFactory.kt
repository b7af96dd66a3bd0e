package cz.obrirel.di.instance

import cz.obrirel.di.scope.Scope
import cz.obrirel.di.scope.ScopeParameters

/**
 * Creates or finds the instances of [clazz] for a [Scope]. Subclasses decide whether an instance is
 * created on every obtain or kept in the scope.
 */
abstract class AbstractInstanceFactory<T>(val clazz: Class<T>) {

    abstract fun obtain(scope: Scope, params: ScopeParameters): T
}
