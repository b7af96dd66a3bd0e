/*
 * Shows the changelog as a bottom sheet that stays open until the close button hides it, then
 * leaves the screen through the UI flow controller. onViewCreated takes the BottomSheetBehavior
 * from the content's CoordinatorLayout params and forbids collapsing and hiding. After measuring,
 * it sets the peek height to the content height. close() makes the sheet hideable, registers
 * bottomSheetCallback and moves it to hidden. That callback then calls back() on the scope's
 * IUiFlowController. The bindable view and view model are fetched from the scope on every access.
 */
package cz.obrirel.emailclient.changelog

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OneShotPreDrawListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.changelog.viewmodel.ChangelogViewModel
import cz.obrirel.emailclient.databinding.FragmentChangelogBinding
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.mvvm.DataBindingView
import cz.obrirel.kommons.mvvm.IViewActions

class ChangelogFragment : BaseFragment<ChangelogViewModel, IViewActions>() {

  /**
   * Attached only in close(), so navigating back happens only after a close started by the button.
   */
  private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        // If the scope or controller is null, the sheet just stays hidden.
        getScope()
          ?.obtain(IUiFlowController::class.java, "")
          ?.back()
      }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
  }

  override fun onViewCreated() {
    // Without a binding, no behavior is configured.
    val binding = bindableView?.viewBinding ?: return
    @Suppress("UNCHECKED_CAST")
    val behavior = binding.changelogContent.layoutParams.let { params ->
      (params as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
    }
    behavior.apply {
      skipCollapsed = true
      // With hiding off, the user cannot swipe the sheet away, so close() is the only way to
      // dismiss it.
      isHideable = false
    }

    binding.closeButton.setOnClickListener { close() }

    // Peek height is known only after the content has been measured.
    OneShotPreDrawListener.add(binding.root) {
      // A peek height equal to the content height keeps the entire content visible even in the
      // collapsed state.
      behavior.peekHeight = binding.changelogContent.height
    }
  }

  override val viewActions: IViewActions?
    get() = null

  @Suppress("UNCHECKED_CAST")
  override val bindableView: DataBindingView<ChangelogViewModel, FragmentChangelogBinding, IViewActions>?
    get() = getScope()?.obtain(DataBindingView::class.java, "")
      as DataBindingView<ChangelogViewModel, FragmentChangelogBinding, IViewActions>?

  override val viewModel: ChangelogViewModel? get() = getScope()?.obtain(ChangelogViewModel::class.java, "")

  private fun close() {
    val binding = bindableView?.viewBinding ?: return
    val behavior =
      binding.changelogContent.layoutParams.let { params ->
        val values = params as CoordinatorLayout.LayoutParams
        values.behavior as BottomSheetBehavior<out View?>
      }
    behavior.addBottomSheetCallback(bottomSheetCallback)
    // Hiding must be allowed before requesting STATE_HIDDEN, because the behavior refuses the
    // hidden state while isHideable is false.
    behavior.isHideable = true
    behavior.state = BottomSheetBehavior.STATE_HIDDEN
  }
}
