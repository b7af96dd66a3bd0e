/*
 * Gives the list_divider layout an abstract binding type with no variables and no view fields. It
 * only offers static factories that inflate or bind that layout through ViewDataBinding;
 * ListDividerBindingImpl handles the binding passes.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;

public abstract class ListDividerBinding extends ViewDataBinding {

    /**
     * _localFieldCount is 0 in ListDividerBindingImpl, since the layout observes nothing.
     */
    protected ListDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ListDividerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ListDividerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.list_divider under root; attachToRoot behaves as in
        // LayoutInflater.inflate.
        return ViewDataBinding.<ListDividerBinding>inflateInternal(inflater, R.layout.list_divider, root, attachToRoot, component);
    }

    @NonNull
    public static ListDividerBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ListDividerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<ListDividerBinding>inflateInternal(inflater, R.layout.list_divider, null, false, component);
    }

    public static ListDividerBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ListDividerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from list_divider.
        return (ListDividerBinding)bind(component, view, R.layout.list_divider);
    }
}
