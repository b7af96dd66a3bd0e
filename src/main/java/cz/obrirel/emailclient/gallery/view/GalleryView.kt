/*
 * Shows an email's attachments as a horizontal, page-snapping gallery under a toolbar. createView
 * builds the pager and adapter; onBind, which needs them in place, then feeds in the view model's
 * attachment lists, the configured toolbar menu items and top insets. Each new list refills the
 * adapter and, once a child is attached, jumps to the attachment matching the view model's initial
 * number.
 */
package cz.obrirel.emailclient.gallery.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.databinding.FragmentGalleryBinding
import cz.obrirel.emailclient.gallery.viewmodel.AttachmentViewModel
import cz.obrirel.emailclient.gallery.viewmodel.IGalleryViewModel
import cz.obrirel.emailclient.kexts.addCustomMenuItems
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.menu.data.MenuItem
import cz.obrirel.kommons.kexts.setTopMargin
import cz.obrirel.kommons.mvvm.DataBindingView
import cz.obrirel.kommons.recyclerview.SimpleRecyclerAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GalleryView(
    private val insets: SystemBarsWindowInsets,
    private val scrollListenerProperty: AppScrollListenerProperty,
    private val menuClickListenerProperty: MenuItemClickListenerProperty,
) : DataBindingView<IGalleryViewModel, FragmentGalleryBinding, IGalleryViewActions>(R.layout.fragment_gallery),
    IGalleryView {

    /**
     * Null until createView runs, so every use goes through a safe call.
     */
    private var adapter: SimpleRecyclerAdapter<AttachmentViewModel>? = null
    /**
     * Snaps the list so one attachment rests in view after a fling, giving pager behaviour.
     */
    private val snapHelper = PagerSnapHelper()

    override val scrollViewId = EmailAppView.Gallery

    private val customToolbarMenuItems: LiveData<List<MenuItem>?>
        get() = EmailClientApplication.configuration.getToolbarMenuItems(scrollViewId)

    override fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.createView(inflater, viewLifecycleOwner, container, savedInstanceState)

        viewBinding?.apply {
            toolbar.setNavigationOnClickListener {
                viewActions?.closeGallery()
            }

            attachments.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            snapHelper.attachToRecyclerView(attachments)
            // Kept in the field so onBind can give it the actions and showAttachments can refill
            // it.
            adapter = SimpleRecyclerAdapter<AttachmentViewModel>(root.context, R.layout.gallery_pager_item).also {
                attachments.adapter = it
            }
            setSystemBarInsets(insets)
        }

        return view
    }

    override fun onBind(viewModel: IGalleryViewModel, actions: IGalleryViewActions?, lifecycleOwner: LifecycleOwner) {
        super.onBind(viewModel, actions, lifecycleOwner)
        // Hands the actions to the adapter for its item layouts.
        this.adapter?.viewActions = actions

        with(viewModel) {
            // Each emission replaces the whole gallery; collection ends with the owner's lifecycle
            // scope.
            attachmentViewModels
                .onEach { showAttachments(it) }
                .launchIn(lifecycleOwner.lifecycleScope)
        }

        customToolbarMenuItems.observeBy { inflateToolbarMenu(it) }

        // Moves the toolbar shadow down by the top system-bar inset.
        insets.insetsFlow.onEach {
            viewBinding?.toolbarShadow?.setTopMargin(it.top)
        }.launchIn(lifecycleOwner.lifecycleScope)
    }

    override fun propagateScrollState() {
        // Reports zero scroll values under the gallery id.
        scrollListenerProperty.get().onScrolled(scrollViewId, 0, 0)
    }

    private fun inflateToolbarMenu(menuItems: List<MenuItem>?) {
        viewBinding?.toolbar?.apply {
            // Clearing first stops repeated emissions from stacking items; a null list leaves the
            // menu empty.
            menu.clear()
            menuItems?.let {
                addCustomMenuItems(menuItems, menuClickListenerProperty)
            }
        }
    }

    private fun showAttachments(list: List<AttachmentViewModel>?) = adapter?.apply {
        // Items and any pending scroll listener are dropped first, so a null list leaves an empty
        // gallery with no stale jump.
        clear()

        viewBinding?.attachments?.clearOnChildAttachStateChangeListeners()

        list?.let { attachments ->
            // Set items to adapter
            set(attachments)

            // Shift the gallery based on the opened image
            val listener = object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(p0: View) {
                    // Waits for the next pre-draw pass so the list is laid out before scrolling.
                    viewBinding?.root?.doOnPreDraw {
                        val initialAttachmentNumber = viewModel?.initialAttachmentNumber ?: 0
                        // Example: numbers 3, 5, 7 with initial 5 give position 1; an unmatched
                        // number gives -1, which becomes 0, the first page.
                        val position = attachments.indexOfFirst { attachment ->
                            attachment.attachment.number == initialAttachmentNumber
                        }.coerceAtLeast(0)

                        viewBinding?.attachments?.scrollToPosition(position)

                        // Removing itself keeps children attached later, while swiping, from
                        // snapping back to the initial attachment.
                        viewBinding?.attachments?.removeOnChildAttachStateChangeListener(this)
                    }
                }

                override fun onChildViewDetachedFromWindow(p0: View) {
                    // Do nothing
                }
            }

            // Wait until we can scroll to the side position
            viewBinding?.attachments?.addOnChildAttachStateChangeListener(listener)
        }
    }
}
