package cz.obrirel.kommons.kexts

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Sets the fragment's arguments to a new bundle filled by [fill].
 */
fun <T : Fragment> T.withArgs(fill: Bundle.() -> Unit): T = apply {
    arguments = Bundle().apply(fill)
}
