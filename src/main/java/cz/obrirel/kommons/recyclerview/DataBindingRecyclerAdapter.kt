package cz.obrirel.kommons.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import cz.obrirel.kommons.mvvm.BR
import cz.obrirel.kommons.mvvm.IViewActions

/**
 * List adapter whose rows are data-binding layouts with the variables `viewModel` (the item) and
 * `viewActions`. Subclasses pick the layout and the actions by position; a row's view type is its
 * layout, so a row is only ever bound in a view of its own layout.
 */
abstract class DataBindingRecyclerAdapter<T : Any, B : ViewDataBinding>(
    context: Context,
    itemCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, ViewDataBindingHolder<out B>>(itemCallback) {

    private val inflater = LayoutInflater.from(context)

    abstract fun getViewResource(position: Int): Int

    open fun getViewActions(position: Int): IViewActions? = null

    fun set(items: List<T>) = submitList(items)

    fun clear() = submitList(null)

    override fun getItemViewType(position: Int) = getViewResource(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewDataBindingHolder<out B> =
        ViewDataBindingHolder(DataBindingUtil.inflate<B>(inflater, viewType, parent, false))

    override fun onBindViewHolder(holder: ViewDataBindingHolder<out B>, position: Int) {
        holder.viewBinding.setVariable(BR.viewModel, getItem(position))
        holder.viewBinding.setVariable(BR.viewActions, getViewActions(position))
        holder.viewBinding.executePendingBindings()
    }

    /**
     * Knows nothing about the items: every submitted list replaces all rows.
     */
    class EmptyDataBindingItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = false
        override fun areContentsTheSame(oldItem: T, newItem: T) = false
    }
}
