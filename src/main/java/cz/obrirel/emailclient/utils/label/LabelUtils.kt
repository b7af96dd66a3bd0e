package cz.obrirel.emailclient.utils.label

import android.content.Context
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.menu.data.LabelType
import cz.obrirel.kommons.kexts.logE
import org.json.JSONObject

/**
 * Class for label utilities
 */
object LabelUtils {
    /**
     * Caches drawable ids per folder name, fallbacks included, so getIdentifier runs once per
     * name.
     */
    private val labelIcons = HashMap<String, Int>()

    /**
     * Caches display names per raw label name; an empty cached value is treated as a miss.
     */
    private val labelNames = HashMap<String, String>()

    /**
     * Returns id of label icon
     * @param context
     * @param name Name of the label
     * @param type Type of the label
     * @return Id of the icon
     */
    fun getLabelIcon(context: Context, name: String, type: LabelType): Int {
        return when {
            // Checked before the type, so "marked" gets its own icon even when its type is Label.
            name == "marked" -> R.drawable.ic_folder_marked
            type == LabelType.Label -> R.drawable.ic_label

            labelIcons[name] != null -> labelIcons[name]!!

            else -> {
                val resourceId = context.resources.getIdentifier("ic_folder_$name",
                        "drawable", context.packageName)
                (if(resourceId > 0) resourceId else R.drawable.ic_folder).also {
                    labelIcons[name] = it
                }
            }
        }
    }

    /**
     * Parses map of label actions from json format
     * @param json Json string
     * @return Map of label actions
     */
    fun jsonToLabelActions(json: String): Map<Int, Int> {
        val result = HashMap<Int,Int>()
        if(json.isNotBlank()) {
            try {
                // Example: {"3": 1} yields the entry 3 -> 1.
                val obj = JSONObject(json)
                for(key in obj.keys()) {
                    // A key or value that is not an integer aborts parsing; entries read before it
                    // stay in the result.
                    val k = key.toInt()
                    val v = obj.getInt(key)
                    result[k] =  v
                }
            } catch (e: Exception) {
                logE("$e")
                ErrorLogger.logException(e)
            }
        }
        return result
    }

    /**
     * Serializes map of label actions to json format
     * @param labels Map of label actions
     * @return string in json format
     */
    fun labelActionsToJson(labels: Map<Int, Int>): String {
        val obj = JSONObject()
        for ((id, action) in labels) {
            obj.put(id.toString(), action)
        }
        return obj.toString()
    }

    fun getLabelIcon(context: Context, label: NLabel): Int {
        return getLabelIcon(context, label.name, LabelType.from(label.type))
    }

    /**
     * Cache label names for faster retrieval
     */
    fun getLabelName(context: Context, origName: String): String {
        var res = labelNames.getOrElse(origName) { "" }
        if (res.isEmpty()) {
            val resIdLabelName =
                context.resources.getIdentifier(
                    "emailclient_label_${origName}",
                    "string",
                    context.packageName
                )
            res =
                if (resIdLabelName == 0) origName
                else context.resources.getString(resIdLabelName)
            // The raw name is cached when no string resource exists, e.g. "work" without
            // "emailclient_label_work".
            labelNames[origName] = res
        }
        return res
    }
}
