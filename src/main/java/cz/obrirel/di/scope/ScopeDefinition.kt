package cz.obrirel.di.scope

import cz.obrirel.di.instance.AbstractInstanceFactory
import cz.obrirel.di.instance.NewInstanceFactory
import cz.obrirel.di.instance.SingletonFactory

/**
 * Named set of factories. A [Scope] created from the definition asks them for its instances.
 */
open class ScopeDefinition(val name: String) {

    private val factories = mutableMapOf<String, AbstractInstanceFactory<*>>()

    /**
     * The factory is found under the key "<class name>_<spec>", the key [Scope.obtain] looks for.
     * A later registration under the same key replaces the earlier one.
     */
    fun registerInstanceFactory(factory: AbstractInstanceFactory<*>, spec: String = "") {
        factories["${factory.clazz.name}_$spec"] = factory
    }

    fun findFactory(key: String): AbstractInstanceFactory<*>? = factories[key]

    /**
     * Registers a creator called on every obtain of [T].
     */
    inline fun <reified T : Any> factory(qualifier: String = "", noinline creator: Scope.(ScopeParameters) -> T) {
        registerInstanceFactory(NewInstanceFactory(T::class.java, creator), qualifier)
    }

    /**
     * Registers a creator called once per scope; the scope keeps its instance of [T].
     */
    inline fun <reified T : Any> singleton(qualifier: String = "", noinline creator: Scope.(ScopeParameters) -> T) {
        registerInstanceFactory(SingletonFactory(T::class.java, creator), qualifier)
    }
}
