/*
 * Lets the user toggle notification sound and vibration, and pick a tone from a radio group built
 * at runtime from a default entry plus bundled raw sounds. Preferences are read in onStart and
 * written in onStop, and the chosen tone is held in selectedSound in between. After the view is
 * inflated, loadSounds builds the list inside a coroutine, then adds radio buttons on the main
 * thread and preselects the stored tone. Tone preview on selection is switched on only after that
 * preselection, so restoring the choice plays nothing.
 */
package cz.obrirel.emailclient.preferences

import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.databinding.FragmentPreferencesNotificationBinding
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.utils.UiDispatchers

import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationPreferencesFragment : Fragment() {

    companion object {
        fun createInstance() = NotificationPreferencesFragment()

        private const val RES_URI = "android.resource://%s/raw/%s"
    }

    /**
     * Pairs each raw sound resource with its display-name string, and this order is the order of
     * the radio buttons after the default entry.
     */
    private val SOUNDS = arrayOf(
        R.raw.income_brcko to R.string.emailclient_notification_income_brcko,
        R.raw.income_cink to R.string.emailclient_notification_income_cink,
        R.raw.income_et to R.string.emailclient_notification_income_et,
        R.raw.income_indian to R.string.emailclient_notification_income_indian,
        R.raw.income_navstevnici to R.string.emailclient_notification_income_navstevnici,
        R.raw.income_robo to R.string.emailclient_notification_income_robo,
        R.raw.income_tibetan to R.string.emailclient_notification_income_tibetan,
        R.raw.income_tykadla to R.string.emailclient_notification_income_tykadla
    )

    private var viewBinding: FragmentPreferencesNotificationBinding? = null
    private var appPreferences: IAppPreferences? = null
    private var selectedSound = ""
    private var insets: SystemBarsWindowInsets? = null
    /**
     * Stays false until the buttons are built and preselected, and goes back to false when the
     * view is destroyed, so checks made by the code play no tone.
     */
    private var soundPreviewEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appPreferences = getScope()?.obtain<IAppPreferences>()
        insets = getScope()?.obtain<SystemBarsWindowInsets>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FragmentPreferencesNotificationBinding.inflate(inflater, container, false)
                    .apply {
                        // Fires both for taps and for the check made during setup; findViewById
                        // may return null, hence the safe call, and the tag set when the button
                        // was built carries its sound.
                        preferenceNotificationSoundTone.setOnCheckedChangeListener { group, id ->
                            group.findViewById<View>(id)?.let {
                                val sound = it.tag as NotificationSound
                                selectedSound = sound.path
                                if (soundPreviewEnabled) {
                                    playRingtone(sound.path)
                                }
                            }
                        }
                        setSystemBarInsets(insets)
                        lifecycleOwner = viewLifecycleOwner
                        toolbar.setNavigationOnClickListener {
                            getScope()?.obtain<IUiFlowController>()?.back()
                        }
                    }
                    .also {
                        // The binding is stored before loadSounds runs, because the coroutine
                        // reads viewBinding once it returns to the main thread.
                        viewBinding = it
                        loadSounds()
                    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the binding from the dying view lifecycle before the reference is dropped.
        viewBinding?.lifecycleOwner = null
        viewBinding = null
        // A later view is rebuilt by loadSounds, which preselects silently again before previews
        // come back on.
        soundPreviewEnabled = false
    }

    private fun loadPreferences() {
        viewBinding?.apply {
            // If no preferences object is available, both switches show unchecked.
            preferenceNotificationSound.isChecked = appPreferences?.isNotificationSoundEnabled() ?: false

            preferenceNotificationVibrate.isChecked = appPreferences?.isNotificationVibrationEnabled() ?: false
        }
        // The radio group reads selectedSound only while its buttons are being built, so this
        // value feeds the preselection and does not move an existing check.
        selectedSound = appPreferences?.getNotificationSoundUri() ?: ""
    }

    private fun savePreferences() {
        // Without a view there are no controls to read, so nothing is saved.
        viewBinding ?: return
        appPreferences?.apply {
            viewBinding?.apply {
                setNotificationSoundEnabled(preferenceNotificationSound.isChecked)
                setNotificationVibrationEnabled(preferenceNotificationVibrate.isChecked)
                setNotificationSoundUri(selectedSound)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        savePreferences()
    }

    override fun onStart() {
        super.onStart()
        loadPreferences()
    }

    private fun createNotificationSoundsView(sounds: List<NotificationSound>) {
        val layoutInflater = LayoutInflater.from(activity)
        val binding = viewBinding ?: return
        // Stays 0 when no button's path matches the stored sound.
        var preselect = 0
        sounds.forEach { notificationSound ->
            val radioButton: RadioButton =
                layoutInflater.inflate(
                    R.layout.layout_preference_checkbox,
                    binding.preferenceNotificationSoundTone,
                    false
                ) as RadioButton
            // The button is attached to the group first, and its id is read below to choose the
            // preselection.
            binding.preferenceNotificationSoundTone.addView(radioButton)

            radioButton.apply {
                text = notificationSound.name
                tag = notificationSound
            }

            // For example, a stored empty path matches the default entry, so the first button is
            // selected.
            if (selectedSound == notificationSound.path) {
                preselect = radioButton.id
            }
        }

        // Checking fires the change listener while previews are still off, which also sets
        // selectedSound from the checked button's tag.
        binding.preferenceNotificationSoundTone.check(preselect)
        soundPreviewEnabled = true
    }

    private fun playRingtone(selectedRingtone: String) {
        try {
            val ringtoneUri =
                if (selectedRingtone.isEmpty()) Settings.System.DEFAULT_NOTIFICATION_URI
                else Uri.parse(selectedRingtone)
            val selectedRingtone = RingtoneManager.getRingtone(activity, ringtoneUri)
            selectedRingtone.play()
        } catch (e: Exception) {
            // Any failure, including an unparseable URI or a null ringtone from getRingtone, is
            // only printed, so a preview never crashes the screen.
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when the fragment has no context, and the fragment's lifecycleScope cancels the
     * job when the fragment is destroyed.
     */
    private fun loadSounds() = context?.let { ctx ->
        lifecycleScope.launch(UiDispatchers.async) {
            val sounds: MutableList<NotificationSound> = LinkedList()
            // The default entry always comes first and has an empty path.
            sounds.add(
                NotificationSound(
                    name = getString(R.string.emailclient_notification_income_default),
                    path = ""
                )
            )
            SOUNDS.forEach { pair ->
                sounds.add(
                    NotificationSound(
                        name = getString(pair.second),
                        path = "android.resource://${ctx.packageName}/${pair.first}"
                    )
                )
            }
            // Views may only be changed on the main thread.
            withContext(Dispatchers.Main) {
                createNotificationSoundsView(sounds)
            }
        }
    }

    private class NotificationSound(
        val name: String,
        val path: String
    )
}
