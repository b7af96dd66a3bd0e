/*
 * Checks three sign-in rules that need no server. CodeParser takes the code and state out of a
 * redirect URL, and throws when the code is missing or an error parameter is present.
 * ScopeCoder.mergeScopes joins two scope lists. CheckedVersions accepts stored versions only from
 * its checked version on.
 */
package cz.obrirel.auth

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.auth.token.ScopeCoder
import cz.obrirel.auth.token.oauth.Code
import cz.obrirel.auth.token.oauth.CodeParseException
import cz.obrirel.auth.token.oauth.CodeParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// Needs no app client: a plain Application.
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class SignInRulesTest {

    @Test
    fun codeIsTakenFromTheRedirectAndRefusalsAreErrors() {
        val parser = CodeParser()
        assertEquals(Code("c-1", "s1"), parser.parseCodeFromUrl("app.oauth://oauth?state=s1&code=c-1"))
        assertThrows(CodeParseException::class.java) { parser.parseCodeFromUrl("app.oauth://oauth?state=s1") }
        assertThrows(CodeParseException::class.java) {
            // An error parameter makes the redirect a refusal even though the URL also carries a
            // code and state.
            parser.parseCodeFromUrl("app.oauth://oauth?error=access_denied&code=c-1&state=s1")
        }
    }

    @Test
    fun scopesMergeOnceEachInTheirOrder() {
        // Spaces and the trailing comma are dropped, and the repeated r:ucet is kept once, at its
        // first place. An empty first list yields only the second.
        assertEquals("r:email,r:ucet,rus-login", ScopeCoder.mergeScopes("r:email, r:ucet", "r:ucet,rus-login,"))
        assertEquals("mobileapps", ScopeCoder.mergeScopes("", "mobileapps"))
    }

    @Test
    fun accountsStoredBeforeTheCheckedVersionAreNotAccepted() {
        val checked = CheckedVersions(VersionCompatibilityCheck.V917)
        assertFalse(checked.isCompatible(916))
        assertTrue(checked.isCompatible(917))
        // With no checked version given, even version 0 passes.
        assertTrue(CheckedVersions().isCompatible(0))
    }
}
