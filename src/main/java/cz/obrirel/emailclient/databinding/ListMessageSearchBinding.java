package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;

/**
 * Base for the list_message_search layout. It holds the fourteen views found in that layout and
 * the two bound variables. A subclass supplies the setters and the binding logic.
 */
public abstract class ListMessageSearchBinding extends ViewDataBinding {

    // Field definitions.
    @NonNull
    public final android.widget.ImageView attachmentIcon;
    @NonNull
    public final android.widget.TextView date;
    @NonNull
    public final android.widget.ImageButton favouriteButton;
    @NonNull
    public final android.widget.TextView folderName;
    @NonNull
    public final android.widget.ImageView forwardedIcon;
    @NonNull
    public final android.widget.TextView initials;
    @NonNull
    public final cz.obrirel.emailclient.widget.LabelCirclesWidget labelsIndicator;
    @NonNull
    public final android.widget.TextView messageBrief;
    @NonNull
    public final android.widget.LinearLayout messageFlags;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ImageView profilePhoto;
    @NonNull
    public final android.widget.ImageView repliedIcon;
    @NonNull
    public final android.widget.ImageView selectionMark;
    @NonNull
    public final android.widget.TextView subject;
    // Bound data declarations.
    @Bindable
    protected cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions mViewActions;
    /**
     * Both variables are null until set. A subclass setter must store the value here for the
     * getters to return it.
     */
    @Bindable
    protected cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel mViewModel;

    /**
     * This constructor of the generated class must be called by descendant classes.
     *
     * @param bindingComponent The binding components to be used.
     * @param root The root under which this binding is operating.
     * @param localFieldCount The number of observed local fields.
     * @param attachmentIcon The data bound <code>android.widget.ImageView</code> variable.
     * @param date The data bound <code>android.widget.TextView</code> variable.
     * @param favouriteButton The data bound <code>android.widget.ImageButton</code> variable.
     * @param folderName The data bound <code>android.widget.TextView</code> variable.
     * @param initials The data bound <code>android.widget.TextView</code> variable.
     * @param labelsIndicator The data bound <code>cz.obrirel.emailclient.widget.LabelCirclesWidget</code> variable.
     * @param messageBrief The data bound <code>android.widget.TextView</code> variable.
     * @param name The data bound <code>android.widget.TextView</code> variable.
     * @param profilePhoto The data bound <code>android.widget.ImageView</code> variable.
     * @param subject The data bound <code>android.widget.TextView</code> variable.
     */
    protected ListMessageSearchBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , android.widget.ImageView attachmentIcon
        , android.widget.TextView date
        , android.widget.ImageButton favouriteButton
        , android.widget.TextView folderName
        , android.widget.ImageView forwardedIcon
        , android.widget.TextView initials
        , cz.obrirel.emailclient.widget.LabelCirclesWidget labelsIndicator
        , android.widget.TextView messageBrief
        , android.widget.LinearLayout messageFlags
        , android.widget.TextView name
        , android.widget.ImageView profilePhoto
        , android.widget.ImageView repliedIcon
        , android.widget.ImageView selectionMark
        , android.widget.TextView subject
    ) {
        // The subclass passes the views in exactly this parameter order. localFieldCount must
        // equal the number of observed fields the subclass uses.
        super(bindingComponent, root, localFieldCount);
        this.attachmentIcon = attachmentIcon;
        this.date = date;
        this.favouriteButton = favouriteButton;
        this.folderName = folderName;
        this.forwardedIcon = forwardedIcon;
        this.initials = initials;
        this.labelsIndicator = labelsIndicator;
        this.messageBrief = messageBrief;
        this.messageFlags = messageFlags;
        this.name = name;
        this.profilePhoto = profilePhoto;
        this.repliedIcon = repliedIcon;
        this.selectionMark = selectionMark;
        this.subject = subject;
    }
    // Methods for setting variables
    public abstract void setViewActions(@Nullable cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions viewActions);
    /**
     * Implementations are expected to store the value in mViewModel and schedule a rebind, as the
     * getter only returns the field.
     */
    public abstract void setViewModel(@Nullable cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel viewModel);
    // Methods for getting variables
    @Nullable
    public cz.obrirel.emailclient.foldermessages.view.IFolderMessageActions getViewActions() {
        return mViewActions;
    }
    @Nullable
    public cz.obrirel.emailclient.messageui.viewmodel.MessageViewModel getViewModel() {
        return mViewModel;
    }

  /**
   * Inflates with no binding component. When attachToRoot is true, root must be non-null so the
   * view can be added to it.
   */
  @NonNull
  public static ListMessageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is discarded. The overload below is always called with null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }
  @NonNull
  @Deprecated
  public static ListMessageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListMessageSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_message_search, root, attachToRoot, component);
  }
  /**
   * No parent is given, so the view is not attached, and its layout params come from no parent.
   */
  @NonNull
  public static ListMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }
  @NonNull
  @Deprecated
  public static ListMessageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ListMessageSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_message_search, null, false, component);
  }
  /**
   * root must be a view inflated from list_message_search, since the cast assumes the binding
   * class for that layout.
   */
  @NonNull
  public static ListMessageSearchBinding bind(@NonNull View root) {
    DataBindingUtil.getDefaultComponent();
    return bind(root, null);
  }
  @NonNull
  @Deprecated
  public static ListMessageSearchBinding bind(@NonNull View root, @Nullable Object component) {
    return (ListMessageSearchBinding)ViewDataBinding.bind(component, root, R.layout.list_message_search);
  }
}
