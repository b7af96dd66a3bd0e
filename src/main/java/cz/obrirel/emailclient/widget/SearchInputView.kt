package cz.obrirel.emailclient.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * Soft keyboard search input and dropdown view specifics implementation
 */
class SearchInputView : AppCompatAutoCompleteTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Turn on/off field's replace text (filling) with the selected drop down item
     * Use it carefully to avoid setting on false and getting stuck with it
     */
    var autoReplaceText = true

    /**
     * If true, the dropdown may be shown even without a query and a BACK KEY click
     * is handled by this view even while the dropdown is showing.
     */
    var dropdownVisibleWithoutQuery = false

    interface OnSearchInputFocusListener {
        fun onSearchInputFocusCleared()
        fun onBackKeyClear()
    }

    var onSearchInputFocusListener: OnSearchInputFocusListener? = null

    var clearOnBackKey = true

    var onPasteEventListener: OnPasteEventListener? = null

    interface OnPasteEventListener {
        fun onPasteEvent()
    }

    interface OnSoftKeyPressedListener {
        fun onSoftKeyPressed(event: KeyEvent)
    }

    // use to enable dropdown hide (dismiss)
    private var dropdownDismissEnabled = false
    fun enableDropdownDismiss(b: Boolean) {
        dropdownDismissEnabled = b
    }

    var onSoftKeyPressedListener: OnSoftKeyPressedListener? = null

    /**
     * With dropdownVisibleWithoutQuery set, filtering and the dropdown run even for empty text.
     */
    override fun enoughToFilter(): Boolean {
        return dropdownVisibleWithoutQuery || text.length >= threshold
    }

    /**
     * While dismissal is disabled, one dismiss call is swallowed. The flag is then turned back on,
     * so the next call goes through.
     */
    override fun dismissDropDown() {
        if(dropdownDismissEnabled) {
            super.dismissDropDown()
        }

        dropdownDismissEnabled = true
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The listener runs after the paste has been applied, and the framework's result is
        // returned unchanged.
        val result = super.onTextContextMenuItem(id)
        when (id) {
            android.R.id.paste -> onPasteEventListener?.onPasteEvent()
        }
        return result
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {

        // Default handling applies to non-back keys, to an unfocused field, and to a dropdown
        // shown normally. Any later dismiss is allowed again.
        return if ((!dropdownVisibleWithoutQuery && isPopupShowing) || keyCode != KeyEvent.KEYCODE_BACK || !hasFocus()) {
            enableDropdownDismiss(true)
            super.onKeyPreIme(keyCode, event)

        } else {
            if (clearOnBackKey) {
                clearFocus()
                dismissDropDown()
                onSearchInputFocusListener?.let {
                    it.onSearchInputFocusCleared()
                    it.onBackKeyClear()
                }
            } else {
                clearFocus() // clear focus, but leave dropdown open
            }
            // Back is consumed only while the view is disabled. Otherwise it continues to default
            // handling after focus is cleared.
            !isEnabled
        }
    }

    override fun replaceText(text: CharSequence) {
        // if field is disabled (e.g. in progress) => don't allow auto text replace
        // if auto replace text is on
        if (isEnabled && autoReplaceText) {
            super.replaceText(text)
        }
    }
}
