/*
 * Shows a title and message as a bottom sheet that the user can only leave through its close
 * button. Its view binding and view model come from the fragment's DI scope, which builds them
 * from the arguments stored by createInstance. On close, the sheet is made hideable and hidden.
 * Once it reports the hidden state, the flow controller navigates back.
 */
package cz.obrirel.emailclient.devicehelper

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnPreDraw
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.databinding.FragmentDeviceHelperBinding
import cz.obrirel.emailclient.devicehelper.viewmodel.DeviceHelperViewModel
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.kexts.withArgs
import cz.obrirel.kommons.mvvm.DataBindingView
import cz.obrirel.kommons.mvvm.IViewActions

class DeviceHelperFragment : BaseFragment<DeviceHelperViewModel, IViewActions>() {

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"

        /**
         * Stores the title and message in the fragment arguments. The scope's view model factory
         * reads them back and fails if either is absent.
         */
        fun createInstance(title: String, message: String): DeviceHelperFragment {
            return DeviceHelperFragment().withArgs {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_MESSAGE, message)
            }
        }
    }

    override fun onViewCreated() {
        bindableView?.viewBinding?.apply {
            val behavior = (content.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as BottomSheetBehavior<View>
            // Skipping the collapsed state and disallowing hiding keep the sheet fully expanded
            // and stop a swipe from dismissing it.
            behavior.skipCollapsed = true
            behavior.isHideable = false
            closeButton.setOnClickListener {
                close()
            }
            // The content height is only known after layout, so the peek height is set just before
            // the first draw to match the whole sheet.
            root.doOnPreDraw {
                behavior.peekHeight = content.height
            }
        }
    }

    private fun close() {
        bindableView?.viewBinding?.apply {
            val behavior = (content.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as BottomSheetBehavior<View>
            // Hiding is already enabled once a close has started, so the callback is added only once.
            if (behavior.isHideable) return@apply
            // The callback is registered before the state change below, so the move to hidden is
            // observed and triggers back navigation.
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        (this@DeviceHelperFragment.getScope()
                            ?.obtain(IUiFlowController::class.java, "") as IUiFlowController?)
                            ?.back()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // no-op
                }

            })
            behavior.isHideable = true
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * The view is looked up in the scope on every access under the empty key, the same key the
     * scope definition registers it with.
     */
    override val bindableView: DataBindingView<DeviceHelperViewModel, FragmentDeviceHelperBinding, IViewActions>? get() {
        return getScope()?.obtain(DataBindingView::class.java, "")
            as DataBindingView<DeviceHelperViewModel, FragmentDeviceHelperBinding, IViewActions>?
    }

    override val viewModel: DeviceHelperViewModel? get() {
        return getScope()?.obtain(DeviceHelperViewModel::class.java, "") as DeviceHelperViewModel?
    }

    /**
     * Returns null, so this screen supplies no view actions.
     */
    override val viewActions: IViewActions? get() = null

}
