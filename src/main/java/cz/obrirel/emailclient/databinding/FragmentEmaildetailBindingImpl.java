/*
 * Binds an email-detail screen's views to three inputs: a detail view model, an expanded/collapsed
 * flag, and system bar insets. Each setter stores its value, sets one bit in mDirtyFlags and asks
 * for a rebind. The view model's state flow, its connectivity flow and the insets flow are watched
 * under local ids 0, 1 and 2, and each change sets its own bit through onFieldChange.
 * executeBindings takes and clears those bits under the lock, reads the current values, and works
 * out which recipient, CC, BCC and label rows to show. It then writes only to the view groups
 * whose inputs changed; two click callbacks call toggleMark or reload on the view model.
 */
package cz.obrirel.emailclient.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.Insets;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cz.obrirel.emailclient.BR;
import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.core.jni.data.NContact;
import cz.obrirel.emailclient.emaildetail.data.MessageModel;
import cz.obrirel.emailclient.emaildetail.data.SenderModel;
import cz.obrirel.emailclient.emaildetail.model.EmailDetailState;
import cz.obrirel.emailclient.emaildetail.view.IEmailDetailViewActions;
import cz.obrirel.emailclient.imgloading.model.IImageSource;
import cz.obrirel.emailclient.viewbinding.ImageSourceBindAdaptersKt;
import cz.obrirel.emailclient.viewbinding.ViewBindAdapters;
import cz.obrirel.emailclient.viewbinding.ViewBindAdaptersKt;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public class FragmentEmaildetailBindingImpl extends FragmentEmaildetailBinding implements cz.obrirel.emailclient.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array, for views found by id rather than by a
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 30 to 38 sit after the tagged views in slots 0 to 29, so all 39 slots of the
        // bindings array are filled.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emailDetail, 30);
        sViewsWithIds.put(R.id.content, 31);
        sViewsWithIds.put(R.id.webView, 32);
        sViewsWithIds.put(R.id.emailDetailHeader, 33);
        sViewsWithIds.put(R.id.barrier, 34);
        sViewsWithIds.put(R.id.divider1, 35);
        sViewsWithIds.put(R.id.divider2, 36);
        sViewsWithIds.put(R.id.emailDetailAttachments, 37);
        sViewsWithIds.put(R.id.emailDetailProgress, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The root view at slot 0 and slots 27 to 29 have no field in the parent class, so they are
     * held here; 27 shows the loading error, 28 the offline state, 29 carries the reload click.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView27;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.Button mboundView29;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each listener carries a source id (1 and 2) that _internalCallbackOnClick switches on; 1
     * goes on favouriteButton, 2 on mboundView29.
     */
    private final android.view.View.OnClickListener mCallback18;

    public FragmentEmaildetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 39-slot array, indices 0 to 38, with the
        // views found by tag or by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentEmaildetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding may watch, matching local ids 0, 1
        // and 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Barrier) bindings[34]
            , (cz.obrirel.emailclient.widget.ContactRowWidget) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (cz.obrirel.emailclient.widget.ContactRowWidget) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (cz.obrirel.emailclient.widget.ContactRowWidget) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[31]
            , (cz.obrirel.emailclient.widget.ContactRowWidget) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[20]
            , (cz.obrirel.emailclient.widget.EmailDetailLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[37]
            , (cz.obrirel.emailclient.widget.EmailDetailHeaderLayout) bindings[33]
            , (android.widget.ProgressBar) bindings[38]
            , (android.widget.ImageButton) bindings[21]
            , (com.google.android.flexbox.FlexboxLayout) bindings[23]
            , (cz.obrirel.emailclient.widget.LabelCirclesWidget) bindings[22]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (cz.obrirel.emailclient.widget.ContactRowWidget) bindings[15]
            , (cz.obrirel.emailclient.widget.ContactRowWidget) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (cz.obrirel.emailclient.widget.ContactRowWidget) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (cz.obrirel.emailclient.widget.ContactRowWidget) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (cz.obrirel.emailclient.widget.EmailWebView) bindings[32]
            );
        // Clearing each view's tag drops the marker used to find it during mapBindings, so the
        // view is not matched again.
        this.bccBrief.setTag(null);
        this.bccBriefLabel.setTag(null);
        this.blindCopies.setTag(null);
        this.blindCopiesLabel.setTag(null);
        this.ccBrief.setTag(null);
        this.ccBriefLabel.setTag(null);
        this.copies.setTag(null);
        this.copiesLabel.setTag(null);
        this.date.setTag(null);
        this.dateLabel.setTag(null);
        this.divider1spacer.setTag(null);
        this.divider3.setTag(null);
        this.favouriteButton.setTag(null);
        this.labels.setTag(null);
        this.labelsIndicator.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView27 = (android.widget.LinearLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.Button) bindings[29];
        this.mboundView29.setTag(null);
        this.moreButton.setTag(null);
        this.profilePhoto.setTag(null);
        this.recipients.setTag(null);
        this.recipientsBrief.setTag(null);
        this.recipientsBriefLabel.setTag(null);
        this.recipientsLabel.setTag(null);
        this.senderEmail.setTag(null);
        this.senderInitials.setTag(null);
        this.senderName.setTag(null);
        this.subject.setTag(null);
        this.toolbar.setTag(null);
        // Tags the root with this binding so it can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback17 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 1);
        // The listeners are built here, after super() has run, because they take this instance as
        // their target.
        mCallback18 = new cz.obrirel.emailclient.generated.callback.OnClickListener(this, 2);
        // runs a final binding pass
        invalidateAll();
    }

    /**
     * Sets only bit 0x80, the full-refresh bit; every section of executeBindings tests a mask that
     * includes it, so the next pass rewrites every view.
     */
    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and modified by setters, flow callbacks and executeBindings, so each
        // access holds this lock.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including the all-ones starting value before the
     * constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id not declared by this layout, so the caller can tell the variable
     * does not belong here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.systemBarInsets == variableId) {
            setSystemBarInsets((cz.obrirel.emailclient.SystemBarsWindowInsets) variable);
        }
        else if (BR.expanded == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else if (BR.viewActions == variableId) {
            setViewActions((cz.obrirel.emailclient.emaildetail.view.IEmailDetailViewActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 marks the insets holder as changed; executeBindings then re-reads its flow and
     * re-registers it under local id 1.
     */
    public void setSystemBarInsets(@Nullable cz.obrirel.emailclient.SystemBarsWindowInsets SystemBarInsets) {
        this.mSystemBarInsets = SystemBarInsets;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.systemBarInsets);
        super.requestRebind();
    }
    /**
     * Bit 0x10 marks expanded as changed; it feeds the more/less text, the detail rows and every
     * row visibility that depends on expanded.
     */
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.expanded);
        super.requestRebind();
    }
    /**
     * Bit 0x40 marks a new view model, so both of its flows are re-read and re-registered on the
     * next pass.
     */
    public void setViewModel(@Nullable cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a flow change to its handler by local id; returning true tells the base class a
     * rebind is needed. Ids outside 0 to 2 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((StateFlow) object, fieldId);
            case 1 :
                return onChangeSystemBarInsetsInsetsFlow((MutableStateFlow) object, fieldId);
            case 2 :
                return onChangeViewModelIsConnectedToInternet((StateFlow) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) counts; it sets bit 0x1, which the message and
     * visibility sections test.
     */
    private boolean onChangeViewModelState(StateFlow ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new insets value sets bit 0x2, part of mask 0x8a, so the toolbar top offset is recomputed.
     */
    private boolean onChangeSystemBarInsetsInsetsFlow(MutableStateFlow SystemBarInsetsInsetsFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A connectivity change sets bit 0x4, part of mask 0xc4, which updates only the offline view.
     */
    private boolean onChangeViewModelIsConnectedToInternet(StateFlow ViewModelIsConnectedToInternet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit map: 0x1 state flow, 0x2 insets flow, 0x4 connectivity flow, 0x8 insets holder, 0x10
     * expanded, 0x40 view model, 0x80 full refresh. Higher bits are set only on the local copy
     * during this pass, to record which branch a flag took; later steps test them to decide
     * whether a value must be read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step, so a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cz.obrirel.emailclient.SystemBarsWindowInsets systemBarInsets = mSystemBarInsets;
        java.lang.Boolean expanded = mExpanded;
        cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel viewModel = mViewModel;
        int systemBarInsetsInsetsFlowTop = 0;

        // Mask 0x8a is full refresh, insets holder or insets flow. A null holder, flow or value
        // leaves the top offset at 0.
        if ((dirtyFlags & 0x8aL) != 0) {
            MutableStateFlow systemBarInsetsInsetsFlow = null;
            Insets systemBarInsetsInsetsFlowValue = null;
            if (systemBarInsets != null) {
                // read systemBarInsets.insetsFlow
                systemBarInsetsInsetsFlow = systemBarInsets.getInsetsFlow();
            }
            // Points local id 1 at the current flow, so later emissions reach
            // onChangeSystemBarInsetsInsetsFlow and the next pass reads the new value.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, systemBarInsetsInsetsFlow);
            if (systemBarInsetsInsetsFlow != null) {
                // read systemBarInsets.insetsFlow.value
                systemBarInsetsInsetsFlowValue = (Insets) systemBarInsetsInsetsFlow.getValue();
            }
            if (systemBarInsetsInsetsFlowValue != null) {
                systemBarInsetsInsetsFlowTop = systemBarInsetsInsetsFlowValue.top;
            }
        }

        long dirtyFlags_1 = dirtyFlags & 0x90L;
        boolean expandedUnboxed = false;
        boolean notExpanded = false;
        boolean notExpandedUnboxed = false;
        java.lang.String moreButtonText = null;
        // Mask 0x90 is full refresh or expanded; safeUnbox turns a null Boolean into false, so an
        // unset flag counts as collapsed.
        if (dirtyFlags_1 != 0) {
            // read safeUnbox(expanded)
            expandedUnboxed = ViewDataBinding.safeUnbox(expanded);
            // Records the taken branch of expanded: 0x80000000 for expanded, 0x40000000 for
            // collapsed.
            if (dirtyFlags_1 != 0) {
                if (expandedUnboxed) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            notExpanded = !expandedUnboxed;
            moreButtonText = moreButton.getResources().getString(expandedUnboxed ? R.string.emailclient_less : R.string.emailclient_more);
            notExpandedUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(notExpanded));
        }

        int favouriteButtonTint = 0;
        Drawable favouriteButtonDrawable = null;
        java.lang.String messageSenderInitials = null;
        NContact messageSenderContact = null;
        NContact messageSenderEmailOnlyContact = null;
        IImageSource messageSenderAvatar = null;
        boolean loadingError = false;
        java.lang.String messageDate = null;
        java.lang.String messageSubject = null;
        int[] messageLabelColors = null;
        List<NContact> messageRecipients = null;
        List<NContact> messageRecipientsCC = null;
        List<NContact> messageRecipientsBCC = null;
        boolean messageHasRecipients = false;
        boolean messageHasRecipientsCC = false;
        boolean messageHasRecipientsBCC = false;
        boolean messageHasLabels = false;
        boolean noRecipients = false;
        boolean offline = false;
        // Mask 0xd5 covers state, connectivity, expanded, view model and full refresh. The message
        // is needed whenever expanded changes, because the row visibilities combine both.
        if ((dirtyFlags & 0xd5L) != 0) {
            if ((dirtyFlags & 0xd1L) != 0) {
                StateFlow viewModelState = null;
                EmailDetailState viewModelStateValue = null;
                MessageModel message = null;
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Registers the current state flow under local id 0, replacing any earlier one, so
                // later emissions call onChangeViewModelState.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);
                if (viewModelState != null) {
                    // read viewModel.state.value
                    viewModelStateValue = (EmailDetailState) viewModelState.getValue();
                }
                // Mask 0xc1 leaves out expanded, so when only expanded changed the message's text,
                // contacts and star are not re-read or re-pushed.
                long dirtyFlags_3 = dirtyFlags & 0xc1L;
                if (dirtyFlags_3 != 0 && viewModelStateValue != null) {
                    loadingError = viewModelStateValue.isLoadingError();
                }
                // The message is read even when only expanded changed, because the has-recipients
                // and has-labels flags below feed the visibilities.
                if (viewModelStateValue != null) {
                    // read viewModel.state.value.message
                    message = viewModelStateValue.getMessage();
                }
                if (dirtyFlags_3 != 0) {
                    boolean messageMarked = false;
                    SenderModel messageSender = null;
                    if (message != null) {
                        messageDate = message.getDate();
                        messageSubject = message.getSubject();
                        messageRecipients = message.getRecipients();
                        messageRecipientsBCC = message.getRecipientsBCC();
                        messageMarked = message.isMarked();
                        messageRecipientsCC = message.getRecipientsCC();
                        messageSender = message.getSender();
                        messageLabelColors = message.getLabelColors();
                    }
                    if (dirtyFlags_3 != 0) {
                        // Branch markers for the marked state; no later step tests these bits.
                        dirtyFlags |= messageMarked ? 0x8000000200L : 0x4000000100L;
                    }
                    // A marked message gets the star colour and full star; otherwise a light grey
                    // tint and empty star.
                    favouriteButtonTint = ViewDataBinding.getColorFromResource(favouriteButton, messageMarked ? R.color.color_star : R.color.color_icon_lgray);
                    favouriteButtonDrawable = AppCompatResources.getDrawable(favouriteButton.getContext(), messageMarked ? R.drawable.ic_star_full : R.drawable.ic_star_empty);
                    if (messageSender != null) {
                        messageSenderInitials = messageSender.getInitials();
                        messageSenderAvatar = messageSender.getAvatar();
                        messageSenderEmailOnlyContact = messageSender.getEmailOnlyContact();
                        messageSenderContact = messageSender.getContact();
                    }
                }
                // With a null state value or null message, all four has-flags stay false, which
                // hides every recipient, CC, BCC and label row.
                if (message != null) {
                    messageHasRecipientsCC = message.getHasRecipientsCC();
                    messageHasLabels = message.getHasLabels();
                    messageHasRecipientsBCC = message.getHasRecipientsBCC();
                    messageHasRecipients = message.getHasRecipients();
                }
                if ((dirtyFlags & 0xd1L) != 0) {
                    dirtyFlags |= messageHasRecipientsCC ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0xd1L) != 0) {
                    dirtyFlags |= messageHasLabels ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0xd1L) != 0) {
                    dirtyFlags |= messageHasRecipientsBCC ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0xd1L) != 0) {
                    // When recipients exist, bit 0x800 (among others) is set; the step below that
                    // tests 0x22208800 then reads expanded, because a state-only change did not
                    // read it earlier.
                    dirtyFlags |= messageHasRecipients ? 0x20800800L : 0x10400400L;
                }
                // noRecipients drives the collapsed fallback: CC brief shows only without To
                // recipients, BCC brief only without To and CC.
                noRecipients = !messageHasRecipients;
                if ((dirtyFlags & 0xd1L) != 0) {
                    // When noRecipients is true, bit 0x20000 is set, so the next step computes
                    // noRecipientsNorCC from the CC flag.
                    dirtyFlags |= noRecipients ? 0x800020000L : 0x400010000L;
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                StateFlow viewModelIsConnectedToInternet = null;
                if (viewModel != null) {
                    // read viewModel.isConnectedToInternet
                    viewModelIsConnectedToInternet = viewModel.isConnectedToInternet();
                }
                // Registers the connectivity flow under local id 2. A null flow or null value
                // unboxes to false, so offline becomes true; for example, a view model whose flow
                // holds null shows the offline view.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelIsConnectedToInternet);
                // read !viewModel.isConnectedToInternet.value
                offline = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(viewModelIsConnectedToInternet != null ? (Boolean) viewModelIsConnectedToInternet.getValue() : null)));
            }
        }
        // The attribute is resolved only on a full refresh, the only case in which the toolbar
        // tint is applied.
        int toolbarIconTintAttr = (dirtyFlags & 0x80L) != 0 ? R.attr.toolbarIconTint : 0;
        // Reads expanded when a has-flag for recipients, labels, CC or BCC was true. Example: a
        // state-only change with recipients sets 0x800, so expandedUnboxed comes from mExpanded
        // rather than staying false, and notExpanded follows.
        if ((dirtyFlags & 0x22208800L) != 0) {
            expandedUnboxed = ViewDataBinding.safeUnbox(expanded);
            if ((dirtyFlags & 0x90L) != 0) {
                if (expandedUnboxed) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                notExpanded = !expandedUnboxed;
            }
        }
        boolean noRecipientsNorCC = false;
        // Example: no recipients and one CC gives noRecipientsNorCC false, so the BCC brief stays
        // hidden and the CC brief takes its place.
        if ((dirtyFlags & 0x20000L) != 0) {
            noRecipientsNorCC = !messageHasRecipientsCC;
        }

        long dirtyFlags_0 = dirtyFlags & 0xd1L;
        boolean hasRecipientsOrCC = false;
        boolean onlyRecipientsCC = false;
        if (dirtyFlags_0 != 0) {
            // hasRecipientsOrCC is true when either list has entries; onlyRecipientsCC is true
            // only when CC has entries and To is empty.
            hasRecipientsOrCC = messageHasRecipients ? true : messageHasRecipientsCC;
            onlyRecipientsCC = noRecipients ? messageHasRecipientsCC : false;
            if (dirtyFlags_0 != 0) {
                dirtyFlags |= hasRecipientsOrCC ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0xd1L) != 0) {
                if (onlyRecipientsCC) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        }

        long dirtyFlags_2 = dirtyFlags & 0xd1L;
        boolean recipientsBriefVisible = false;
        boolean labelsVisible = false;
        boolean copiesVisible = false;
        boolean blindCopiesVisible = false;
        boolean recipientsVisible = false;
        if (dirtyFlags_2 != 0) {
            // The recipients brief shows when collapsed and To is non-empty; each full row shows
            // when expanded and its list is non-empty.
            recipientsBriefVisible = messageHasRecipients ? notExpanded : false;
            labelsVisible = messageHasLabels ? expandedUnboxed : false;
            // If To recipients exist, noRecipientsNorCC is forced false, whatever was computed
            // from the CC flag.
            if (!noRecipients) {
                noRecipientsNorCC = false;
            }
            copiesVisible = messageHasRecipientsCC ? expandedUnboxed : false;
            blindCopiesVisible = messageHasRecipientsBCC ? expandedUnboxed : false;
            recipientsVisible = messageHasRecipients ? expandedUnboxed : false;
            if (dirtyFlags_2 != 0) {
                dirtyFlags |= noRecipientsNorCC ? 0x2000L : 0x1000L;
            }
        }
        else {
            // Without state, view model, expanded or full-refresh bits, noRecipientsNorCC is reset
            // to false so the BCC-brief logic below sees no fallback.
            noRecipientsNorCC = false;
        }

        long dirtyFlags_3 = dirtyFlags & 0xd1L;
        boolean onlyRecipientsBCC = false;
        boolean hasAnyRecipients = false;
        if (dirtyFlags_3 != 0) {
            // onlyRecipientsBCC holds only for an empty To list, an empty CC list and a non-empty
            // BCC list; hasAnyRecipients holds when any of the three has entries.
            onlyRecipientsBCC = noRecipientsNorCC ? messageHasRecipientsBCC : false;
            hasAnyRecipients = hasRecipientsOrCC ? true : messageHasRecipientsBCC;
            if (dirtyFlags_3 != 0) {
                if (onlyRecipientsBCC) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xd1L) != 0) {
                dirtyFlags |= hasAnyRecipients ? 0x2000000000L : 0x1000000000L;
            }
        }
        // Bit 0x8000000 is set only for onlyRecipientsCC, so expanded is re-read to give the CC
        // brief the right collapsed state.
        if ((dirtyFlags & 0x8000000L) != 0) {
            expandedUnboxed = ViewDataBinding.safeUnbox(expanded);
            if ((dirtyFlags & 0x90L) != 0) {
                if (expandedUnboxed) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            notExpanded = !expandedUnboxed;
        }
        // The CC brief shows only when collapsed, To is empty and CC has entries.
        boolean ccBriefVisible = (dirtyFlags & 0xd1L) != 0 ? onlyRecipientsCC ? notExpanded : false : false;
        // Reached when any recipients exist (for the divider) or only BCC exists (for the BCC
        // brief); notExpanded is recomputed only in the second case.
        if ((dirtyFlags & 0x2000080000L) != 0) {
            expandedUnboxed = ViewDataBinding.safeUnbox(expanded);
            if ((dirtyFlags & 0x90L) != 0) {
                if (expandedUnboxed) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                notExpanded = !expandedUnboxed;
            }
        }

        long dirtyFlags_4 = dirtyFlags & 0xd1L;
        boolean bccBriefVisible = false;
        boolean dividerVisible = false;
        if (dirtyFlags_4 != 0) {
            // The divider shows when expanded and at least one of the To, CC or BCC lists is
            // non-empty. The BCC brief shows only when collapsed and onlyRecipientsBCC holds.
            dividerVisible = hasAnyRecipients ? expandedUnboxed : false;
            bccBriefVisible = !onlyRecipientsBCC ? false : notExpanded;
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {
            // Message data is pushed only under mask 0xc1, so toggling expanded alone leaves
            // contacts, date, subject, star and avatar untouched.
            this.bccBrief.setContacts(messageRecipientsBCC);
            this.blindCopies.setContacts(messageRecipientsBCC);
            this.ccBrief.setContacts(messageRecipientsCC);
            this.copies.setContacts(messageRecipientsCC);
            TextViewBindingAdapter.setText(this.date, messageDate);
            ImageViewBindingAdapter.setImageDrawable(this.favouriteButton, favouriteButtonDrawable);
            ViewBindAdapters.setImageTint(this.favouriteButton, favouriteButtonTint);
            this.labelsIndicator.setColors(messageLabelColors);
            // The loading error view follows the state's loading-error flag; it is false when the
            // state value is null.
            ViewBindAdapters.setVisible(this.mboundView27, loadingError);
            ImageSourceBindAdaptersKt.setImageSource(this.profilePhoto, messageSenderAvatar, "roundWhenCrop", null);
            this.recipients.setContacts(messageRecipients);
            this.recipientsBrief.setContacts(messageRecipients);
            this.senderEmail.setContact(messageSenderEmailOnlyContact);
            TextViewBindingAdapter.setText(this.senderInitials, messageSenderInitials);
            this.senderName.setContact(messageSenderContact);
            TextViewBindingAdapter.setText(this.subject, messageSubject);
        }
        if (dirtyFlags_4 != 0) {
            // Visibility is pushed for every row in one group, so the brief and full rows always
            // reflect the same has-flags and expanded value.
            ViewBindAdapters.setVisible(this.bccBrief, bccBriefVisible);
            ViewBindAdapters.setVisible(this.bccBriefLabel, bccBriefVisible);
            ViewBindAdapters.setVisible(this.blindCopies, blindCopiesVisible);
            ViewBindAdapters.setVisible(this.blindCopiesLabel, blindCopiesVisible);
            ViewBindAdapters.setVisible(this.ccBrief, ccBriefVisible);
            ViewBindAdapters.setVisible(this.ccBriefLabel, ccBriefVisible);
            ViewBindAdapters.setVisible(this.copies, copiesVisible);
            ViewBindAdapters.setVisible(this.copiesLabel, copiesVisible);
            ViewBindAdapters.setVisible(this.divider1spacer, dividerVisible);
            ViewBindAdapters.setVisible(this.divider3, dividerVisible);
            ViewBindAdapters.setVisible(this.labels, labelsVisible);
            ViewBindAdapters.setVisible(this.recipients, recipientsVisible);
            ViewBindAdapters.setVisible(this.recipientsBrief, recipientsBriefVisible);
            ViewBindAdapters.setVisible(this.recipientsBriefLabel, recipientsBriefVisible);
            ViewBindAdapters.setVisible(this.recipientsLabel, recipientsVisible);
        }
        // On an expanded change, the date label and sender email show when expanded, the label
        // colour indicator shows when collapsed, and the more button reads less or more.
        if ((dirtyFlags & 0x90L) != 0) {
            ViewBindAdapters.setVisible(this.dateLabel, expandedUnboxed);
            ViewBindAdapters.setVisible(this.labelsIndicator, notExpandedUnboxed);
            TextViewBindingAdapter.setText(this.moreButton, moreButtonText);
            ViewBindAdapters.setVisible(this.senderEmail, expandedUnboxed);
        }
        // Listeners and the toolbar icon tint are set only on a full refresh; they do not depend
        // on any variable.
        if ((dirtyFlags & 0x80L) != 0) {
            this.favouriteButton.setOnClickListener(mCallback17);
            this.mboundView29.setOnClickListener(mCallback18);
            ViewBindAdaptersKt.setNavigationIconTintAttr(this.toolbar, toolbarIconTintAttr);
        }
        // The offline view updates on a connectivity change, a new view model or a full refresh.
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewBindAdapters.setVisible(this.mboundView28, offline);
        }
        // Applies the top system bar inset to the toolbar; it is 0 when the insets are
        // unavailable.
        if ((dirtyFlags & 0x8aL) != 0) {
            ViewBindAdaptersKt.setTopInsetOffset(this.toolbar, systemBarInsetsInsetsFlowTop);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Copies mViewModel into a local before the null check, so a setViewModel(null) from
        // elsewhere cannot clear it between the check and the call. A click before a view model is
        // set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.toggleMark()
                // viewModel
                cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleMark();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.reload()
                // viewModel
                cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.reload();
                }
                break;
            }
        }
    }

    /**
     * Stores the actions without setting a dirty bit or requesting a rebind, so setting it alone
     * does not start a binding pass.
     */
    @Override
    public void setViewActions(@Nullable IEmailDetailViewActions ViewActions) {
        this.mViewActions = ViewActions;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
