/*
 * Shows contact suggestions as rows holding a name and an email address. Each row is inflated from
 * list_contact_suggestion once, and its holder is kept in the row's tag so recycled rows can reuse
 * it. The backing list starts empty and is filled through the ArrayAdapter's own methods. The
 * filter never changes those contents, so every item in the adapter stays shown whatever text is
 * typed.
 */
package cz.obrirel.emailclient.write.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NContact
import java.util.LinkedList

class ContactSuggestionAdapter(context: Context) :
    ArrayAdapter<NContact>(context, 0, 0, LinkedList<NContact>()) {

    init {
        // Each add, remove or clear through the adapter then calls notifyDataSetChanged by itself.
        setNotifyOnChange(true)
    }

    private val layoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val cardView =
            if (convertView == null) {
                val v = layoutInflater.inflate(R.layout.list_contact_suggestion, parent, false)
                holder = ViewHolder()

                holder.emailView = v.findViewById<View>(R.id.contactSuggestionEmail) as TextView
                holder.nameView = v.findViewById<View>(R.id.contactSuggestionName) as TextView

                v.tag = holder

                v
            } else {
                // A recycled row already carries the holder stored at inflation, so its views are
                // not looked up again.
                holder = convertView.tag as ViewHolder

                convertView
            }

        val model = getItem(position)
        // A null item gives blank text, so a recycled row never keeps the previous contact's
        // values.
        holder.nameView?.text = model?.name ?: ""
        holder.emailView?.text = model?.email ?: ""

        return cardView
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(sequence: CharSequence?): Filter.FilterResults  {
            val results =Filter.FilterResults()
            // Only the current count is reported, with no values, and nothing is narrowed by the
            // query.
            results.count = this@ContactSuggestionAdapter.count
            return results
        }

        override fun publishResults(sequence: CharSequence?, results: Filter.FilterResults?) {
            // nothing
        }

    }

    private class ViewHolder {
        internal var emailView: TextView? = null
        internal var nameView: TextView? = null
    }
}
