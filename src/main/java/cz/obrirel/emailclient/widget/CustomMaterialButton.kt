package cz.obrirel.emailclient.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.R
import com.google.android.material.button.MaterialButton

/**
 * The shorter constructors pass the theme's materialButtonStyle as the default style attribute.
 */
class CustomMaterialButton : MaterialButton {

    constructor(context: Context) : this(context, null, R.attr.materialButtonStyle)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.materialButtonStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)
}
