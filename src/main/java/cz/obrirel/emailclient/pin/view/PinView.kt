/*
 * Runs a four-digit PIN keypad that gathers taps into a local string and sends each full entry to
 * the view model for validation. Each change to that string redraws the four-dot indicator through
 * the property setter. The view model's pinValidated result arrives through onBind: true calls the
 * actions callback, and false vibrates the device and shakes the indicator. onBind also moves the
 * logo down by each emitted top inset.
 */
package cz.obrirel.emailclient.pin.view

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.databinding.FragmentPinBinding
import cz.obrirel.emailclient.pin.viewmodel.IPinViewModel
import cz.obrirel.kommons.kexts.animTranslationX
import cz.obrirel.kommons.kexts.getTopMargin
import cz.obrirel.kommons.kexts.setTopMargin
import cz.obrirel.kommons.mvvm.DataBindingView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class PinView(private val insets: SystemBarsWindowInsets): DataBindingView<IPinViewModel, FragmentPinBinding, IPinViewActions>(R.layout.fragment_pin) {

    /**
     * Holds the digits typed so far, zero to four of them. Every assignment redraws the indicator,
     * so code should write this property rather than its field.
     */
    private var pin: String = ""
        set(value) {
            field = value
            updateIndicator()
        }

    override fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        group: ViewGroup?,
        bundle: Bundle?
    ): View = super.createView(inflater, viewLifecycleOwner, group, bundle).also {
        viewBinding?.apply {
            pin0.setOnClickListener { updatePinWith("0") }
            pin1.setOnClickListener { updatePinWith("1") }
            pin2.setOnClickListener { updatePinWith("2") }
            pin3.setOnClickListener { updatePinWith("3") }
            pin4.setOnClickListener { updatePinWith("4") }
            pin5.setOnClickListener { updatePinWith("5") }
            pin6.setOnClickListener { updatePinWith("6") }
            pin7.setOnClickListener { updatePinWith("7") }
            pin8.setOnClickListener { updatePinWith("8") }
            pin9.setOnClickListener { updatePinWith("9") }
            pinClear.setOnClickListener { clearLastChar() }

            setSystemBarInsets(insets)
        }

        // Draws the dots for the current length once the binding exists, because the setter's
        // redraw does nothing while viewBinding is null.
        updateIndicator()
    }

    override fun onBind(viewModel: IPinViewModel, actions: IPinViewActions?, lifecycleOwner: LifecycleOwner) {
        super.onBind(viewModel, actions, lifecycleOwner)
        observeBy(viewModel.pinValidated) {
            when {
                // A null result matches neither branch and is ignored.
                it == true -> actions?.onPinValidated()
                it == false -> notifyBadPin()
            }
        }

        // The margin is read once, so each inset is added to the layout margin rather than to an
        // already shifted one.
        val topMargin = viewBinding?.logo?.getTopMargin() ?: 0
        insets.insetsFlow.onEach {
            viewBinding?.logo?.setTopMargin(topMargin + it.top)
        }
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    private fun updatePinWith(s: String) {
        if (pin.length >= 4) return

        pin = pin + s

        // The fourth digit submits the entry and clears it at once, so the dots empty and the next
        // tap starts a new attempt, whatever the result.
        if (pin.length == 4) {
            viewModel?.validatePin(pin)
            pin = ""
        }
    }

    private fun clearLastChar() {
        // Backspace on an empty entry does nothing, which avoids a negative substring end.
        if (pin.isEmpty()) return

        pin = pin.substring(0, pin.length - 1)
    }

    private fun updateIndicator() {
        viewBinding?.run {
            // Child it is full when it is below the pin length. With two digits typed, children 0
            // and 1 are full and 2 and 3 are empty. The cast needs pinIndicator to hold at least
            // four ImageView children.
            repeat(4) {
                (pinIndicator.getChildAt(it) as ImageView).apply {
                    if (it + 1 > pin.length) setImageResource(R.drawable.pin_empty)
                    else setImageResource(R.drawable.pin_full)
                }
            }
        }
    }

    internal fun notifyBadPin() {
        viewBinding?.apply {
            val delay = 250L

            // Off 0 ms, on 250, off 50, on 250. Repeat index -1 plays the pattern once.
            val pattern = longArrayOf(0, delay, 50, delay)
            val vibrator = pinIndicator.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(pattern, -1)

            pinIndicator.animTranslationX(to = pinIndicator.width * 0.25f).apply {
                interpolator = ShakeInterpolator()
                duration = 500
                start()
            }
        }
    }

    // Decelerates out during the first part of the animation, then bounces back to the start.
    private class ShakeInterpolator: Interpolator {
        private val bounceTimeRatio = 0.25f
        private val bounceInterpolator = BounceInterpolator()
        private val decelerateInterpolator = DecelerateInterpolator()

        /**
         * The first quarter of the time runs decelerate from 0 to 1. The rest is rescaled to 0..1
         * and the bounce is subtracted from 1, so input 0.25 gives 1 and input 1 gives 1 - 1 = 0,
         * returning the indicator to rest.
         */
        override fun getInterpolation(input: Float): Float =
            input
                .takeIf { it <= bounceTimeRatio }
                ?.let { decelerateInterpolator.getInterpolation(it / bounceTimeRatio) }
                ?: 1f - bounceInterpolator.getInterpolation((input - bounceTimeRatio) / (1f - bounceTimeRatio))
    }
}
