package cz.obrirel.kommons.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * A [Fragment] that supports binding it's layout to a [IViewModel] using the provided [IBindableView].
 * Implementation of [onCreateView] handles inflation of the fragment and binding of the [IViewModel].
 * Subclasses provide fragment specific [IBindableView] for binding their layout to the [IViewModel].
 *
 * Subclasses need to implement:
 * * [getViewModel] - binds [IViewModel] to the [Fragment]
 * * [getViewActions] - binds [IViewActions] to the [Fragment].
 * * [getBindableView] - binds a specific [IBindableView] to the [Fragment].
 */
abstract class MVVMFragment<M : IViewModel, A : IViewActions> : Fragment() {

    abstract fun getViewActions(): A
    abstract fun getViewModel(): M?
    abstract fun getBindableView(): IBindableView<M, A>?

    open fun obtainInflater(origInflater: LayoutInflater): LayoutInflater {
        return origInflater
    }

    /**
     * Binding only happens when both the bindable view and the view model are present; the view is
     * created first, then bound, then the model is told through onBind.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindableView = getBindableView()
        val viewModel = getViewModel()

        if (bindableView != null && viewModel != null) {
            val viewLayoutInflater = obtainInflater(inflater)
            val lifecycleOwner: LifecycleOwner = viewLifecycleOwner

            val view = bindableView
                    .createView(viewLayoutInflater, lifecycleOwner, container, savedInstanceState)

            bindableView.bind(viewModel, getViewActions(), this)
            viewModel.onBind()

            return view
        } else {
            // With either one missing, the plain Fragment default is used, which gives no view
            // here.
            return super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The getters are called again here and in onSaveInstanceState, so they must return the
        // same instances used in onCreateView. Unbinding comes before the view is destroyed, and
        // the model is told last.
        getBindableView()?.unbind(this)
        getBindableView()?.destroyView()

        getViewModel()?.onUnbind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getBindableView()?.saveViewState(outState)
    }

}
