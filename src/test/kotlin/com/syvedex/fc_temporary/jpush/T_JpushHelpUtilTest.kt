/*
 * Calls `T_JpushHelpUtil.jumpByPushData` directly with a push type and payload, then inspects the
 * next activity the application started. The stub server starts once for the whole class. Tests
 * that need a session save one themselves. With no manager rights, an alarm push opens
 * `T_JsNativeActivity` on a URL built from the server base. With manager rights it opens
 * `H_WebActivity`. Payloads that are not JSON, or types without a page, start nothing.
 */
package com.syvedex.fc_temporary.jpush

import android.content.Intent
import com.syvedex.fc_bridge.content.B_Content
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.view.web.H_WebActivity
import com.syvedex.fc_temporary.view.ZHANGSAN
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fire_cloud.viewmodel.MainViewModel
import com.syvedex.idleUntil
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tapped notification opens the H5 page of what it tells about (T_MyReceiver -> T_JpushHelpUtil.jumpByPushData). */
@RunWith(RobolectricTestRunner::class)
class T_JpushHelpUtilTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startStubServer() }

    }

    /**
     * A getter rather than a stored value, because Robolectric creates a new application for each
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns null when the push starts no activity. Each call takes the intent off the shadow's
     * queue, so a later call does not see it again.
     */
    private fun tap(type: String, value: String): Intent? {
        T_JpushHelpUtil.jumpByPushData(type, value, "msg", app)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun alarmNotificationOpensTheAlarmDetailPageOfThatAlarm() {
        val intent = tap("alarm-center-device-alarm-jpush", """{"id":"A1","equipmentName":"烟感探测器-101"}""")!!
        assertEquals(T_JsNativeActivity::class.java.name, intent.component?.className)
        // The push is handled from the application context rather than an activity. Android
        // requires the new-task flag when starting an activity from there.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val url = intent.getStringExtra("loadUrl")!!
        // The page URL starts from the local stub server's base. The rest is the alarm route with
        // the alarm id from the payload.
        assertTrue(url, url.startsWith("http://127.0.0.1:"))
        assertTrue(url, url.contains("/AlarmDetail?alarmId=A1&status="))
        // The equipment name from the payload goes into the query URL-encoded as UTF-8.
        assertTrue(url, url.contains("&eqName=" + java.net.URLEncoder.encode("烟感探测器-101", "UTF-8")))
        // The default is true, so reading false proves the app set the extra explicitly.
        assertFalse(intent.getBooleanExtra("isNeedBar", true))
    }

    @Test
    fun managerAlarmNotificationOpensTheHousekeepersAlarmPage() {
        com.syvedex.consentGiven()
        server.loggedInAs(ZHANGSAN)
        MainViewModel().getAppPermission(false)
        // The rights request runs asynchronously. The tap must wait until the saved user counts as
        // a manager, or it would take the non-manager route.
        assertTrue(idleUntil { B_UserUtil.isManager() })
        val intent = tap("alarm-center-device-alarm-jpush", """{"id":"A1","equipmentName":"烟感探测器-101"}""")!!
        assertEquals(H_WebActivity::class.java.name, intent.component?.className)
        val url = intent.getStringExtra(B_Content.H_WEB_LOAD_URL_KEY)!!
        assertTrue(url, url.contains("/AlarmDetail?alarmId=A1&status="))
    }

    @Test
    fun notificationsWithoutAPageOrWithBrokenDataOpenNothing() {
        // A payload that is not valid JSON must be swallowed without starting anything.
        assertNull(tap("alarm-center-device-alarm-jpush", "not json"))
        // A type with no page to open starts nothing, even with an empty value.
        assertNull(tap("alarm-center-refuse-org-jpush", ""))
    }
}
