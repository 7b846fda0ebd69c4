/*
 * Checks how a member-only action behaves for each user type stored through getUtm(). Before each
 * test the stub server starts, consent is recorded and the user is saved as a tourist. The first
 * test opens MainActivity and passes a block to T2. It then finds the tip dialog by its title
 * view, follows the yes button to T_SubmitActivity, submits the form and reads the posted lead
 * back from the server state. The second test stores a logged-in user type before building the
 * activity and expects the block to run during the call.
 */
package com.syvedex.fc_bridge.u_type

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.view.user.T_SubmitActivity
import com.syvedex.fire_cloud.main.MainActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tourist who reaches a member-only action gets the tip, which leads to the cooperation request. */
@RunWith(RobolectricTestRunner::class)
class TouristTipTest {

    /**
     * Kept so the test can read what the submit request stored in server.state.
     */
    private lateinit var server: StubServer

    @Before
    fun touristAfterConsent() {
        server = startStubServer()
        com.syvedex.consentGiven()
        // Saved before any activity is built, so MainActivity starts out seeing a tourist.
        getUtm().saveUserType(B_TouristUserType())
    }

    @Test
    fun touristIsStoppedWithTheTipAndSendsACooperationRequest() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var memberActionRan = false
        main.T2 { memberActionRan = true }
        // Idles a full second so that any dialog the call posts is shown before the fragments are
        // searched.
        idleUntil(1_000) { false }
        // For a tourist the block must not have run.
        assertFalse(memberActionRan)
        // Takes the first dialog fragment whose view contains the tip's title view.
        val tip = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .first { it.view?.findViewById<View>(R.id.dtt_titleTxt) != null }.requireView()
        assertEquals(main.getString(R.string.b_str_app_no_permission_zhxf), tip.findViewById<TextView>(R.id.dtt_titleTxt).text.toString())
        tip.findViewById<View>(R.id.dtt_yesBtn).performClick()
        val next = nextStarted(main)
        assertEquals(T_SubmitActivity::class.java.name, next?.component?.className)

        // The started intent is fed to a fresh activity, as the system would do.
        val submit = Robolectric.buildActivity(T_SubmitActivity::class.java, next).setup().get()
        submit.findViewById<EditText>(R.id.submit_nameEdit).setText("赵六")
        submit.findViewById<EditText>(R.id.submit_phoneEdit).setText("13900000000")
        submit.findViewById<EditText>(R.id.submit_contentEdit).setText("想了解智慧消防")
        idleUntil(300) { false }
        submit.findViewById<View>(R.id.submit_btn).performClick()
        // assertTrue relies on idleUntil reporting whether the condition became true; here it
        // waits for exactly one stored lead.
        assertTrue(idleUntil { server.state.arr("leads").size() == 1 })
        val lead = server.state.arr("leads")[0].asJsonObject
        // The phone and content fields arrive as mobile and description; the name is not checked.
        assertEquals("13900000000", lead.get("mobile").asString)
        assertEquals("想了解智慧消防", lead.get("description").asString)
    }

    @Test
    fun loggedInUserRunsTheActionWithoutTip() {
        getUtm().saveUserType(B_LoginUserType())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var memberActionRan = false
        main.T2 { memberActionRan = true }
        // There is no idling here, so the block must have run synchronously inside the call.
        assertTrue(memberActionRan)
    }
}
