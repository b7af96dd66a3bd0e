/*
 * Holds a row's binding so that onBindViewHolder can set its variables.
 */
package cz.obrirel.kommons.recyclerview

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ViewDataBindingHolder<B : ViewDataBinding>(val viewBinding: B) : RecyclerView.ViewHolder(viewBinding.root)
