/*
 * Declares the binding type for the list_menu_label layout. It holds the icon and name views plus
 * the viewActions and viewModel variables, and offers static inflate and bind factories that
 * produce the concrete binding through the data-binding library. Subclasses implement the setters
 * and do all view updates. The getters only return the protected fields.
 */
package cz.obrirel.emailclient.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ListMenuLabelBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    // variables
    protected cz.obrirel.emailclient.messageui.folderselection.IFolderViewActions mViewActions;
    /**
     * Set by the subclass setters. The subclass reads it during binding and again on click.
     */
    protected cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel mViewModel;

    /**
     * Receives views that the subclass has already located. _localFieldCount is the number of
     * observable slots passed on to ViewDataBinding.
     */
    protected ListMenuLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView name
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
    }
    /**
     * An implementation must store the value and schedule a rebind. Nothing here updates views.
     */
    public abstract void setViewActions(@Nullable cz.obrirel.emailclient.messageui.folderselection.IFolderViewActions ViewActions);
    @Nullable
    public cz.obrirel.emailclient.messageui.folderselection.IFolderViewActions getViewActions() {
        return mViewActions;
    }
    public abstract void setViewModel(@Nullable cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel ViewModel);
    @Nullable
    public cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel getViewModel() {
        return mViewModel;
    }

    @android.annotation.SuppressLint("InflateParams")
    @NonNull
    public static ListMenuLabelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component configured through DataBindingUtil.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.annotation.SuppressLint("InflateParams")
    @NonNull
    @Deprecated
    public static ListMenuLabelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and no attaching, so the caller must add the returned root
        // to a hierarchy itself. The lint suppression covers the null parent.
        return (ListMenuLabelBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, cz.obrirel.emailclient.R.layout.list_menu_label, null, false, bindingComponent);
    }

    @android.annotation.SuppressLint("InflateParams")
    @NonNull
    public static ListMenuLabelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.annotation.SuppressLint("InflateParams")
    @NonNull
    @Deprecated
    public static ListMenuLabelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root.
        // Otherwise root only supplies layout parameters.
        return (ListMenuLabelBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, cz.obrirel.emailclient.R.layout.list_menu_label, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListMenuLabelBinding bind(@NonNull View view) {
        // Wraps a view that already exists instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListMenuLabelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from list_menu_label.
        return (ListMenuLabelBinding)bind(bindingComponent, view, cz.obrirel.emailclient.R.layout.list_menu_label);
    }
}
