/*
 * Checks where T_StartActivity leads after consent, for each combination of stored token, server
 * acceptance, and the introduction and guide flags kept by T_UserUtil. savedSession puts a fresh
 * token for a user into the server's token map and saves it locally. The tests then set the flags,
 * and startGoesTo builds the screen and reports which screen it starts next. A token missing from
 * the server's map must lead back to login.
 */
package com.syvedex.fc_temporary.view.start

import com.syvedex.fc_temporary.content.T_TokenBean
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Where T_StartActivity sends the user once privacy was accepted: session check with a saved token, else login. */
@RunWith(RobolectricTestRunner::class)
class T_StartActivityTest {

    private lateinit var server: StubServer

    @Before
    fun consentGiven() {
        server = startStubServer()
        com.syvedex.consentGiven()
    }

    /** A session the server knows for [userId], saved as the login screen saves it. */
    private fun savedSession(userId: String) {
        // nanoTime makes each saved token distinct, even for the same user.
        val token = "t-start-$userId-${System.nanoTime()}"
        // Registering the token in the server's token map is what lets the session check accept
        // it.
        server.state.tokens[token] = userId
        T_UserUtil.saveLoginData(T_TokenBean(token, "r"))
    }

    private fun startGoesTo(): String? {
        val start = Robolectric.buildActivity(T_StartActivity::class.java).setup().get()
        // Waits up to eight seconds, because the choice of screen follows a round trip to the
        // server.
        val next = nextStarted(start, 8_000)?.component?.className
        // Whichever screen comes next, the start screen finishes itself.
        assertTrue(start.isFinishing)
        return next
    }

    @Test
    fun savedSessionOfATeamMemberWhoSawIntroAndGuideOpensTheMainScreen() {
        savedSession("U1")
        T_UserUtil.updateIntroduction()
        T_UserUtil.updateGuide()
        assertEquals("com.syvedex.fire_cloud.main.MainActivity", startGoesTo())
        // the session check stored who is logged in
        assertEquals("T1", T_UserUtil.getOrgId())
    }

    @Test
    fun savedSessionWithoutTheGuideSeenOpensTheGuide() {
        savedSession("U3")
        T_UserUtil.updateIntroduction()
        // With the introduction seen but not the guide, the guide is chosen even though the
        // session is valid.
        assertEquals(T_GuideActivity::class.java.name, startGoesTo())
    }

    @Test
    fun savedSessionOfAUserWithoutTeamWhoSawNothingOpensTheIntroduction() {
        savedSession("U2")
        assertEquals(T_IntroductionActivity::class.java.name, startGoesTo())
        // This path also marks the user as new in T_UserUtil.
        assertTrue(T_UserUtil.isNew())
    }

    @Test
    fun withoutTokenAfterTheIntroductionTheLoginOpens() {
        T_UserUtil.updateIntroduction()
        assertEquals("com.syvedex.fc_temporary.view.user.T_LoginActivity", startGoesTo())
    }

    @Test
    fun tokenTheServerRejectsLeadsBackToLogin() {
        // This token is never put into the server's token map, so the server refuses it.
        T_UserUtil.saveLoginData(T_TokenBean("t-unknown", "r"))
        T_UserUtil.updateIntroduction()
        T_UserUtil.updateGuide()
        val start = Robolectric.buildActivity(T_StartActivity::class.java).setup().get()
        // Waits up to six seconds for the refused check to lead back to login.
        val next = nextStarted(start, 6_000)?.component?.className
        assertEquals("com.syvedex.fc_temporary.view.user.T_LoginActivity", next)
    }
}
