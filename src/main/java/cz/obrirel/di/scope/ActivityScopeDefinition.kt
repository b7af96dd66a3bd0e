package cz.obrirel.di.scope

import androidx.appcompat.app.AppCompatActivity

/**
 * Scope definition representing a scope of the Activity.
 */
class ActivityScopeDefinition<T : AppCompatActivity>(clazz: Class<T>) : ScopeDefinition(clazz.name) {
    /**
     * Expects the activity as the first scope parameter.
     */
    fun Scope.getActivity() = parameters[0] as T
}
