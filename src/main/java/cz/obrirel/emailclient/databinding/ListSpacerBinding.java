package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;

/**
 * Binding base for R.layout.list_spacer. It exposes no views or variables, only the inflate and
 * bind entry points.
 */
public abstract class ListSpacerBinding extends ViewDataBinding {

    protected ListSpacerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ListSpacerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up but not passed on
        DataBindingUtil.getDefaultComponent();
        // Every overload ends in inflateInternal or bind with R.layout.list_spacer and a null
        // component.
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ListSpacerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((ListSpacerBinding)inflateInternal(inflater, R.layout.list_spacer, root, attachToRoot, component));
    }

    @NonNull
    public static ListSpacerBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and no attachment, so no parent layout params are applied.
        return inflate(inflater, null);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ListSpacerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ((ListSpacerBinding)inflateInternal(inflater, R.layout.list_spacer, null, false, component));
    }

    /**
     * view is expected to be the root of an inflated list_spacer layout.
     */
    public static ListSpacerBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ListSpacerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListSpacerBinding)bind(component, view, R.layout.list_spacer);
    }
}
