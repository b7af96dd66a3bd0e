/*
 * Exposes a scope's first parameter, cast to Context.
 */
package cz.obrirel.di.scope

import android.content.Context

class ContextScopeDefinition(name: String) : ScopeDefinition(name) {
    val Scope.context get() = parameters[0] as Context
}
