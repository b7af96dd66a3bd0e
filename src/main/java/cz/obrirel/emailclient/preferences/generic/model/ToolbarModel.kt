/*
 * Toolbar title and optional subtitle, each built from a Context.
 */
package cz.obrirel.emailclient.preferences.generic.model

import android.content.Context

data class ToolbarModel(val title: (Context) -> String, val subtitle: ((Context) -> String?)? = null)
