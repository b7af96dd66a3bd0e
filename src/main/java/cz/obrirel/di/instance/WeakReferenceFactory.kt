package cz.obrirel.di.instance

import cz.obrirel.di.scope.Scope
import cz.obrirel.di.scope.ScopeParameters
import java.lang.ref.WeakReference

class WeakReferenceFactory<T : Any>(
    clazz: Class<T>,
    private val creator: Scope.(ScopeParameters) -> T
) : AbstractInstanceFactory<T>(clazz){

    /**
     * The instance is held only weakly. Once nothing else references it, the next obtain creates a
     * new one.
     */
    override fun obtain(scope: Scope, params: ScopeParameters): T {
        return findReference(scope)?.get()
            ?: synchronized(lock) {
                // try to find value in reference one more time synchronized
                findReference(scope)?.get()
                    ?: run {
                        // still nothing? then we need to put a new value to reference.
                        val instance = creator(scope, params)
                        // The weak reference is written while still holding the lock.
                        saveReference(scope, instance)
                        // Returns the local strong reference, so it cannot be collected before the
                        // caller gets it.
                        instance
                    }
            }
    }

    private val lock = this

    private fun findReference(scope: Scope): WeakReference<T>? {
        return scope.instanceMap[clazz.name] as WeakReference<T>?
    }

    private fun saveReference(scope: Scope, instance: T) {
        scope.instanceMap[clazz.name] = WeakReference(instance)
    }
}
