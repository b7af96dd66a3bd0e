/*
 * Serves a single layout for every list item by returning the same resource id and the same view
 * actions for any view type, through the hooks DataBindingRecyclerAdapter calls per view type.
 */
package cz.obrirel.kommons.recyclerview

import android.content.Context

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

import cz.obrirel.kommons.mvvm.IViewActions

/**
 * With the defaults, a caller passes only a context and layout id, and viewActions stays null
 * until assigned.
 */
open class SimpleRecyclerAdapter<T : Any> constructor(
        context: Context, private val resourceId: Int, var viewActions: IViewActions? = null,
        itemCallback: DiffUtil.ItemCallback<T> = DataBindingRecyclerAdapter.EmptyDataBindingItemCallback()) :
        DataBindingRecyclerAdapter<T, ViewDataBinding>(context, itemCallback) {

    /**
     * Ignores viewType, so every item gets the current viewActions, which may be null.
     */
    override fun getViewActions(viewType: Int): IViewActions? {
        return viewActions
    }

    override fun getViewResource(viewType: Int): Int {
        return resourceId
    }

}
