package cz.obrirel.emailclient.emaildetail.viewmodel

import cz.obrirel.emailclient.core.jni.data.NLabel

/**
 * View renderable model representing shared [label]
 * @see [NLabel]
 */
data class LabelViewModel(val label: NLabel) {
    /**
     * Each value is read from label once, when this model is built.
     */
    val id: Int = label.remoteId
    val name: String = label.name
    val color: Int = label.argbColor
    val textColor: Int = label.textARGBColor
}
