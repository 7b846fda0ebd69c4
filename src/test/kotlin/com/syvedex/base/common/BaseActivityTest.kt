package com.syvedex.base.common

import com.syvedex.base.R
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity
import com.syvedex.fc_temporary.view.user.T_LoginActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The screen base class's hand-offs, seen from a real screen (the team list) that loads on start. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Before
    fun consentGiven() {
        com.syvedex.startStubServer()
        com.syvedex.consentGiven()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun expiredTokenShowsTheNoticeAndOpensTheLoginScreen() {
        // nobody is logged in: the server answers the team list with 401
        val activity = Robolectric.buildActivity(T_ChangeTeamActivity::class.java).setup().get()
        assertEquals(T_LoginActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(idleUntil { ShadowToast.showedToast(text(R.string.loginTimeOut)) })
    }
}
