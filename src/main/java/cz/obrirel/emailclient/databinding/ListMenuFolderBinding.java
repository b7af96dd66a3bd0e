/*
 * Gives the list_menu_folder layout, a folder row with icon, name and unread count, its abstract
 * binding type. It holds the three view references, the bindable MenuLabelModel and
 * IFolderViewActions, and static inflate and bind factories that delegate to ViewDataBinding. A
 * subclass implements the setters that mark the variables dirty.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.menu.viewmodel.model.MenuLabelModel;
import cz.obrirel.emailclient.messageui.folderselection.IFolderViewActions;

public abstract class ListMenuFolderBinding extends ViewDataBinding {

    /**
     * The actions object the row's bindings can call; it is exposed through getViewActions.
     */
    @Bindable
    protected IFolderViewActions mViewActions;

    @Bindable
    protected MenuLabelModel mViewModel;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView unreadCount;

    /**
     * The three views arrive in the order icon, name, unread count from the subclass's mapped
     * bindings.
     */
    protected ListMenuFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView name, TextView unreadCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
        this.unreadCount = unreadCount;
    }

    /**
     * Abstract so the implementation can flag the change and request a rebind; assigning
     * mViewActions directly skips that.
     */
    public abstract void setViewActions(@Nullable IFolderViewActions viewActions);

    @Nullable
    public IFolderViewActions getViewActions() {
        return mViewActions;
    }

    public abstract void setViewModel(@Nullable MenuLabelModel viewModel);

    @Nullable
    public MenuLabelModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ListMenuFolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ListMenuFolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.list_menu_folder under root; root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return ViewDataBinding.<ListMenuFolderBinding>inflateInternal(inflater, R.layout.list_menu_folder, root, attachToRoot, component);
    }

    @NonNull
    public static ListMenuFolderBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ListMenuFolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, unattached.
        return ViewDataBinding.<ListMenuFolderBinding>inflateInternal(inflater, R.layout.list_menu_folder, null, false, component);
    }

    public static ListMenuFolderBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ListMenuFolderBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast assumes it comes from list_menu_folder.
        return (ListMenuFolderBinding)bind(component, view, R.layout.list_menu_folder);
    }
}
