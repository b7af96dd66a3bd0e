/*
 * Robolectric tests of three helpers, each driven by hand: a click action guarded by a lifecycle
 * owner, LiveData observers tied to a bound DataBindingView, and a submit listener on an EditText.
 * The Owner class gives each test its own LifecycleRegistry whose state the test sets directly, so
 * no activity is needed.
 */
package cz.obrirel.kommons

import android.app.Application
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.kommons.kexts.guardAction
import cz.obrirel.kommons.kexts.onQuerySubmited
import cz.obrirel.kommons.mvvm.DataBindingView
import cz.obrirel.kommons.mvvm.IViewActions
import cz.obrirel.kommons.mvvm.IViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class KommonsTest {

    private class Owner : LifecycleOwner {
        /**
         * createUnsafe leaves out the main-thread check, so the tests can assign currentState
         * straight from the test method.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @Test
    fun guardedActionsRunOnlyWhileResumed() {
        val owner = Owner()
        var runs = 0
        val onClick = owner.guardAction { runs++ }
        val view = View(ApplicationProvider.getApplicationContext())

        // STARTED is one step short of RESUMED, and the test expects this first click to be
        // dropped.
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        onClick(view)
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        onClick(view)

        // One run means only the click made while RESUMED reached the action.
        assertEquals(1, runs)
    }

    @Test
    fun observersOfABoundViewEndWithUnbind() {
        val owner = Owner().apply { lifecycle.currentState = Lifecycle.State.RESUMED }
        val view = DataBindingView<IViewModel, ViewDataBinding, IViewActions>(0)
        val values = MutableLiveData("first")
        val seen = mutableListOf<String?>()

        view.bind(object : IViewModel {}, null, owner)
        // The owner is already RESUMED, so the test expects the current value "first" to reach the
        // observer right away.
        view.observeBy(values) { seen += it }
        view.unbind(owner)
        values.value = "second"

        // Only "first" is seen because the value set after unbind never reached the observer, and
        // the next check expects the LiveData to have no observers left.
        assertEquals(listOf("first"), seen)
        assertFalse(values.hasObservers())
    }

    @Test
    fun aQueryIsSubmittedByTheSearchAction() {
        val input = EditText(ApplicationProvider.getApplicationContext())
        val queries = mutableListOf<String>()
        input.onQuerySubmited { queries += it }
        input.setText("invoice")

        // NEXT is expected to submit nothing; only the SEARCH action hands over the field's text.
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        assertEquals(listOf("invoice"), queries)
    }
}
