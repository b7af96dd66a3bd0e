package cz.obrirel.di.scope

/**
 * Values a scope was created with, e.g. the context or the fragment it belongs to.
 */
class ScopeParameters(private vararg val values: Any) {

    /**
     * Null when the scope was created with fewer values.
     */
    operator fun get(index: Int): Any? = values.getOrNull(index)
}
