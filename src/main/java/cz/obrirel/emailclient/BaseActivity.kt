/*
 * Base activity that initializes the application before any subclass setup runs.
 */
package cz.obrirel.emailclient

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so initialization comes before the superclass's creation
        // work.
        EmailClientApplication.initialize(application)
        super.onCreate(savedInstanceState)
    }

}
