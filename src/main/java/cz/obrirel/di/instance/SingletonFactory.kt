/*
 * Keeps one instance per Scope in that scope's instanceMap under the class name, and builds it
 * with the creator lambda only when the map has none. The second lookup inside the lock lets a
 * thread that waited reuse the instance another thread just stored.
 */
package cz.obrirel.di.instance

import cz.obrirel.di.scope.Scope
import cz.obrirel.di.scope.ScopeParameters

class SingletonFactory<T>(
    clazz: Class<T>,
    private val creator: Scope.(ScopeParameters) -> T
) : AbstractInstanceFactory<T>(clazz) {

    override fun obtain(scope: Scope, params: ScopeParameters): T {
        return findInstance(scope)
            ?: synchronized(lock) {
                // try once more synchronized
                findInstance(scope)
                    ?: run {
                        // still nothing? then we need to create an instance
                        val instance = creator(scope, params)
                        saveInstance(scope, instance)
                        instance
                    }
            }
    }

    /**
     * The factory object itself is the monitor, so creation is serialized across every scope that
     * uses this factory.
     */
    private val lock = this

    private fun findInstance(scope: Scope): T? {
        return scope.instanceMap[clazz.name] as T?
    }

    private fun saveInstance(scope: Scope, instance: T) {
        scope.instanceMap[clazz.name] = instance as Any
    }
}
