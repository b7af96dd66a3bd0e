package cz.obrirel.di.scope

import cz.obrirel.di.instance.AbstractInstanceFactory

/**
 * Scope keeps instances created by the factories of its [ScopeDefinition]s.
 * If none of its definitions has a factory for the requested class,
 * the parent scope is asked for the instance.
 */
class Scope internal constructor(
    private val definitions: List<ScopeDefinition>,
    private val parent: Scope? = null,
    internal val parameters: ScopeParameters = ScopeParameters()
) {

    internal val instanceMap = mutableMapOf<String, Any>()

    fun <T> obtain(clazz: Class<T>, specialization: String = ""): T {
        // An empty specialization still adds the separator, e.g. "com.example.Foo_".
        val key = "${clazz.name}_$specialization"

        // Definitions are searched in list order and the first matching factory wins.
        val factory = definitions.asSequence()
            .mapNotNull { it.findFactory(key) }
            .firstOrNull()

        return if (factory != null) {
            // Passes this scope, so a cached instance is stored in the scope whose definition
            // matched.
            factory.obtain(this, parameters) as T
        } else {
            if (parent != null) {
                // there is no factory in definitions, ask parent scope for instance.
                parent.obtain(clazz, specialization)?:
                        throw RuntimeException("Parent ${parent.definitions[0].name} can't create instance of $key")
            } else {
                throw RuntimeException("There is no parent of ${definitions[0].name} with factory for $key")
            }
        }
    }

    /**
     * Finds instance for type parameter.
     * Throws [RuntimeException] if no instance found.
     */
    inline fun <reified T : Any> obtain(specialization: String = ""): T {
        return obtain(T::class.java, specialization)
    }

    /**
     * Clears only this scope's instances. Parent scopes keep theirs.
     */
    fun release() {
        instanceMap.clear()
    }
}
