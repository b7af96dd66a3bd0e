/*
 * Returns a Context receiver lambda that resolves the label's name through
 * LabelUtils.getLabelName.
 */
package cz.obrirel.emailclient.utils.label

import android.content.Context
import cz.obrirel.emailclient.core.jni.data.NLabel

fun LabelNameResolver(label: NLabel): Context.() -> String
        = {
    LabelUtils.getLabelName(this, label.name)
}
