package cz.obrirel.kommons.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/**
 * View of a screen: created once per fragment view, then bound to a model and actions.
 */
interface IBindableView<M : IViewModel, A : IViewActions> {

    fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        container: ViewGroup?,
        savedInstanceState: Bundle? = null
    ): View

    fun bind(viewModel: M, actions: A?, lifecycleOwner: LifecycleOwner)

    fun unbind(lifecycleOwner: LifecycleOwner)

    fun destroyView() {}

    fun saveViewState(outState: Bundle) {}
}
