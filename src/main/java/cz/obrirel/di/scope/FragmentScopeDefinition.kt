package cz.obrirel.di.scope

import androidx.fragment.app.Fragment

/**
 * Scope definition representing a scope of the Fragment.
 */
class FragmentScopeDefinition<T : Fragment>(clazz: Class<T>) : ScopeDefinition(clazz.name) {
    /**
     * Expects the fragment as the first scope parameter.
     */
    fun Scope.getFragment() = parameters[0] as T

    @JvmName("getFragmentOf")
    fun getFragment(scope: Scope) = scope.getFragment()

    val Scope.fragment
        @JvmName("fragmentOf") get() = getFragment()
}
