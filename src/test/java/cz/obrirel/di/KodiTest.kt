/*
 * Tests the Kodi dependency container. Scope definitions are registered in three styles, a context
 * scope is built from them for the Application, and Kodi.start attaches fragment scopes to the
 * fragments of a Robolectric activity. Singletons are cached per scope, factories build on each
 * obtain, and qualifiers keep bindings of one type apart. A fragment scope resolves what it lacks
 * from its parent fragment's scope or from the scope given to start. Removing a fragment releases
 * its scope and its children's.
 */
package cz.obrirel.di

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.ContextScopeDefinition
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.di.scope.Scope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

class ParentFragment : Fragment()
class ChildFragment : Fragment()
class PlainFragment : Fragment()

class AppThing(val context: Context)
class Holder(val fragment: ParentFragment)
class ChildThing(val fragment: ChildFragment, val holder: Holder, val name: String)

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class KodiTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    // The three styles of the scope files: apply + registerInstanceFactory, the DSL, fragmentScope.
    private val appDefinition = ContextScopeDefinition("app").apply {
        // Registered under the empty qualifier, which is what an obtain without a qualifier finds,
        // as the test below shows.
        registerInstanceFactory(SingletonFactory(AppThing::class.java) { AppThing(context) }, "")
        factory<StringBuilder>("fresh") { StringBuilder() }
        // Built once from the "fresh" factory, so the unqualified StringBuilder stays one object
        // while "fresh" gives a new one on each obtain.
        singleton<StringBuilder>("") { obtain("fresh") }
    }
    private val parentDefinition = fragmentScope<ParentFragment> {
        // fragment is the ParentFragment that owns the scope, so each parent fragment gets its own
        // Holder.
        singleton { Holder(fragment) }
        factory<String>("name") { "parent" }
    }
    private val childDefinition = FragmentScopeDefinition(ChildFragment::class.java).apply {
        registerInstanceFactory(SingletonFactory(ChildThing::class.java) {
            // Holder and the "name" String are not in this definition. They must come from the
            // parent fragment's scope.
            ChildThing(getFragment(this), obtain(), obtain("name"))
        })
    }

    /**
     * Each call builds a new scope, so its singletons are new too.
     */
    private fun appScope(): Scope = Kodi.createContextScope(application, listOf(appDefinition))

    @Test
    fun singletonsAreKeptPerScopeFactoriesCreateEachTimeAndQualifiersAreSeparate() {
        val scope = appScope()

        assertSame(application, scope.obtain<AppThing>().context)
        assertSame(scope.obtain<AppThing>(), scope.obtain<AppThing>())
        // A second scope from the same definition holds its own singleton.
        assertNotSame(scope.obtain<AppThing>(), appScope().obtain<AppThing>())
        assertNotSame(scope.obtain<StringBuilder>("fresh"), scope.obtain<StringBuilder>("fresh"))
        assertSame(scope.obtain<StringBuilder>(), scope.obtain<StringBuilder>())
        // Holder is only in the fragment definition, so the application scope cannot resolve it.
        assertThrows(RuntimeException::class.java) { scope.obtain<Holder>() }
    }

    @Test
    fun fragmentScopesChainToTheParentFragmentOrTheSetupScopeAndAreReleasedOnDestroy() {
        val appScope = appScope()
        // Fragments whose classes have definitions get their own scopes. The test expects every
        // other fragment and the activity to use appScope or a parent fragment's scope.
        Kodi.start(application, appScope, listOf(parentDefinition, childDefinition))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = ParentFragment()
        val otherParent = ParentFragment()
        val topPlain = PlainFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(parent, "parent").add(otherParent, "other").add(topPlain, "plain").commitNow()
        val child = ChildFragment()
        val nestedPlain = PlainFragment()
        parent.childFragmentManager.beginTransaction().add(child, "child").add(nestedPlain, "nested").commitNow()

        val parentScope = parent.getScope()!!
        val holder = parentScope.obtain<Holder>()
        val childThing = child.getScope()!!.obtain<ChildThing>()
        assertSame(parent, holder.fragment)
        assertSame(child, childThing.fragment)
        assertSame(holder, childThing.holder)
        assertEquals("parent", childThing.name)
        // Two fragments of the same class get separate scopes and so separate singletons.
        assertNotSame(holder, otherParent.getScope()!!.obtain<Holder>())
        assertSame(appScope.obtain<AppThing>(), child.getScope()!!.obtain<AppThing>())
        // A fragment with no definition, nested in a parent fragment, shares that parent's scope.
        assertSame(parentScope, nestedPlain.scope)
        assertSame(appScope, topPlain.getScope())
        assertSame(appScope, activity.getScope())

        activity.supportFragmentManager.beginTransaction().remove(parent).commitNow()

        // Removing the parent destroys it and its child, so neither has a scope any more. The
        // released scope builds a new Holder when asked again.
        assertNull(parent.getScope())
        assertNull(getScope(child))
        assertNotSame(holder, parentScope.obtain<Holder>())
    }
}
