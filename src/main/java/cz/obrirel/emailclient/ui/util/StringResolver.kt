/*
 * Builds deferred text as functions from Context to String, made from a resource id, a literal or
 * an existing function, and resolves them during composition with the local Context.
 */
package cz.obrirel.emailclient.ui.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The resource id is looked up only when a Context is passed, not when the resolver is created.
 */
fun StringResolver(stringRes: Int): (Context) -> String = { it.getString(stringRes) }
fun StringResolver(text: String): (Context) -> String = { text }

/**
 * Reads LocalContext, so this can only be called from composable code.
 */
@Composable
fun ((Context) -> String).resolve() = this(LocalContext.current)

/**
 * Returns the lambda unchanged, giving call sites the same factory name as the other overloads.
 */
fun StringResolver(resolver: (Context) -> String) = resolver
