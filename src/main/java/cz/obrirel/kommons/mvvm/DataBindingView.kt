/*
 * Holds one inflated binding per created view and, separately, the model, actions and owner of the
 * current bind. The expected order is createView, bind, unbind, destroyView; bind may repeat after
 * unbind on the same view. Observers added through observeBy belong to the bind, so unbind removes
 * them even while the owner is still alive.
 */
package cz.obrirel.kommons.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * [IBindableView] inflating a data-binding layout whose variables are `viewModel` and
 * `viewActions`. Subclasses add their own work in [createView], [onBind] and [onUnbind].
 */
open class DataBindingView<M : IViewModel, B : ViewDataBinding, A : IViewActions>(
    @LayoutRes private val layoutRes: Int
) : IBindableView<M, A> {

    var viewBinding: B? = null
        private set
    var viewModel: M? = null
        private set
    var viewActions: A? = null
        private set
    var lifecycleOwner: LifecycleOwner? = null
        private set

    /**
     * Observers added by [observeBy] since the last bind; [unbind] removes them.
     */
    private val observers = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

    override fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<B>(inflater, layoutRes, container, false)
        // Lets LiveData used in the layout's expressions update while the view's owner is active.
        binding.lifecycleOwner = viewLifecycleOwner
        viewBinding = binding
        return binding.root
    }

    /**
     * The fields are set before onBind, so an override may already call observeBy, which needs
     * lifecycleOwner.
     */
    final override fun bind(viewModel: M, actions: A?, lifecycleOwner: LifecycleOwner) {
        this.viewModel = viewModel
        this.viewActions = actions
        this.lifecycleOwner = lifecycleOwner
        onBind(viewModel, actions, lifecycleOwner)
    }

    open fun onBind(viewModel: M, actions: A?, lifecycleOwner: LifecycleOwner) {
        viewBinding?.apply {
            // If createView has not run, viewBinding is null and both variables are skipped.
            setVariable(BR.viewModel, viewModel)
            setVariable(BR.viewActions, actions)
        }
    }

    final override fun unbind(lifecycleOwner: LifecycleOwner) {
        // onUnbind runs first, while viewModel, actions and owner are still set.
        onUnbind(lifecycleOwner)
        // The pairs are stored with star types, so both sides are cast to Any? to call
        // removeObserver.
        @Suppress("UNCHECKED_CAST")
        observers.forEach { (liveData, observer) -> (liveData as LiveData<Any?>).removeObserver(observer as Observer<Any?>) }
        observers.clear()
        viewModel = null
        viewActions = null
        this.lifecycleOwner = null
    }

    open fun onUnbind(lifecycleOwner: LifecycleOwner) {}

    override fun destroyView() {
        // Only drops the binding; the model stays set until unbind is called.
        viewBinding?.unbind()
        viewBinding = null
    }

    /**
     * Observes [liveData] with the owner given to [bind] until [unbind]. Does nothing while
     * unbound.
     */
    fun <T> observeBy(liveData: LiveData<T>, observer: (T?) -> Unit) {
        // While unbound, the observer is neither registered nor kept.
        val owner = lifecycleOwner ?: return
        val liveDataObserver = Observer<T> { observer(it) }
        liveData.observe(owner, liveDataObserver)
        // The same Observer instance is stored so that unbind can remove exactly it.
        observers += liveData to liveDataObserver
    }

    /**
     * The extension compiles to the same JVM parameters as the two-argument observeBy, so it needs
     * its own JVM name.
     */
    @JvmName("observeLiveDataBy")
    fun <T> LiveData<T>.observeBy(observer: (T?) -> Unit) = observeBy(this, observer)
}
