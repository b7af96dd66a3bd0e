/*
 * Bottom sheet that explains ShareBox and offers a shortcut to the accounts settings. Its window
 * style is picked before construction by resolveTheme. The content view is inflated in onCreate
 * with a layout inflater wrapped in the theme manager's current theme, so the card style and the
 * layout theme come from two separate lookups.
 */
package cz.obrirel.emailclient.sharebox

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.databinding.DialogShareboxTutorialBinding
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.uiflow.IUiFlowController

/**
 * This dialog describes how ShareBox works.
 */
class ShareBoxTutorialDialog(
    activity: AppCompatActivity,
    private val themeManager: IThemeManager,
    private val flowController: IUiFlowController
) : BottomSheetDialog(activity, resolveTheme(activity, themeManager)) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DialogShareboxTutorialBinding.inflate(themedLayoutInflater)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.goToAccountsSettingsButton.setOnClickListener {
            dismiss()
            flowController.openAccountsSettings()
        }
        super.setContentView(binding.root)
    }

    private val themedLayoutInflater: LayoutInflater
        get() = layoutInflater.cloneInContext(
            ContextThemeWrapper(context, themeManager.getTheme(context).themeRes)
        )

    companion object {
        fun resolveTheme(context: Context, themeManager: IThemeManager): Int {
            val userSelectedTheme = themeManager.userSelectedTheme
            // Dark when the user picked a dark theme, or when following the system and the system
            // is dark; for example, a light user theme with followSystemTheme true and a dark
            // system gives the dark style.
            val dark = userSelectedTheme.isDark ||
                    (themeManager.followSystemTheme && themeManager.isSystemInDarkTheme(context))
            return if (dark) {
                R.style.EmailCardDialog_Dark
            } else {
                R.style.EmailCardDialog_Light
            }
        }
    }
}
