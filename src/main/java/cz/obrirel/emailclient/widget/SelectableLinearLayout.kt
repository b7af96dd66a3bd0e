/*
 * Keeps at most one child selected. Every added child gets a click listener that selects it and
 * deselects the previous one. The callback fires for each view whose selected flag changes.
 * Removing the selected child drops the reference without a callback.
 */
package cz.obrirel.emailclient.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import cz.obrirel.kommons.kexts.getChildren

/**
 * Linear layout, where children are supposed to be mutually exclusive selectable.
 */
class SelectableLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	var selectedView: View? = null
        private set

	var onViewSelectionChanged: ((View) -> Unit)? = null

	override fun onViewAdded(child: View) {
		super.onViewAdded(child)
		// This replaces any click listener the child already had.
		child.setOnClickListener { selectView(it) }
	}

	override fun onViewRemoved(child: View) {
		super.onViewRemoved(child)
		if (child == selectedView) {
			selectedView = null
		}
	}

	private fun selectView(v: View) {
        if (!v.isEnabled) {
            return // disabled views are not selectable
        }

        // The old view is reported before the new one, so clicking the view that is already
        // selected reports it twice: first unselected, then selected.
        selectedView?.let {
            it.isSelected = false
            onViewSelectionChanged?.invoke(it)
        }

        v.isSelected = true
        onViewSelectionChanged?.invoke(v)
        selectedView = v
    }

	fun clearSelection() {
		selectedView?.let {
			it.isSelected = false
			onViewSelectionChanged?.invoke(it)
		}
		selectedView = null
	}

    /**
     * With duplicate ids or tags, each match is selected in turn, so the last matching child stays
     * selected.
     */
    fun selectViewById(id: Int) {
        getChildren().forEach {
            if (it.id == id) selectView(it)
        }
    }

    fun selectViewbyTag(tag: Any) {
        getChildren().forEach {
            if (it.tag == tag) selectView(it)
        }
    }
}
