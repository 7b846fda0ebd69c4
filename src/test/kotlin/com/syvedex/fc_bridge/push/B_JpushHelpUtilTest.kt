/*
 * Drives the push receiver the way a tapped notification does and checks where it leads. setUp
 * records consent, starts the stub server logged in, and seeds B_DataInstance with two projects,
 * C1 and C2, with C1 selected. Each test calls tap, which wraps pushType and pushValue into the
 * JSON extra of a NOTIFICATION_OPENED intent, hands that intent straight to T_MyReceiver.onReceive
 * and then idles. The result is read from the next started activity, the toast shown and the
 * selected company ids. A known project other than the selected one switches the selection, and an
 * unknown one leaves the selection as it is and only shows a toast.
 */
package com.syvedex.fc_bridge.push

import com.syvedex.fc_temporary.view.ZHANGSAN
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.startStubServer
import android.content.Intent
import android.os.Bundle
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_Content
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_temporary.jpush.T_MyReceiver
import com.syvedex.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A tapped house notification opens the matching house screen, switching the selected project first. */
@RunWith(RobolectricTestRunner::class)
class B_JpushHelpUtilTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        com.syvedex.consentGiven()
        startStubServer().loggedInAs(ZHANGSAN) // notifications reach a logged-in user
        // the projects the house module loaded; C1 is the one selected
        B_DataInstance.getInstance().saveChangeListData(listOf(
                B_BuildInfoBean(companyName = "一号项目", companyId = "C1"),
                B_BuildInfoBean(companyName = "二号项目", companyId = "C2")))
        // Saving the selection here starts the 500 ms window that the first test waits out before
        // its push can change the selection to C2.
        B_DataInstance.getInstance().saveSelectedChangeListData(listOf(B_BuildInfoBean(companyName = "一号项目", companyId = "C1")))
    }

    /** What JPush delivers when the user taps a notification. */
    private fun tap(pushType: String, pushValue: String) {
        // pushValue is itself JSON, so it is added as a string property and arrives escaped inside
        // the extra, for example "pushValue":"{\"id\":\"K7\",\"companyId\":\"C2\"}".
        val extra = com.google.gson.JsonObject().apply { addProperty("pushType", pushType); addProperty("pushValue", pushValue) }
        // Only the JSON extra and the alert text are set on the intent.
        val intent = Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtras(Bundle().apply { putString("cn.jpush.android.EXTRA", extra.toString()); putString("cn.jpush.android.ALERT", "通知") })
        // Called directly rather than broadcast, so the receiver runs on the test thread without
        // being registered.
        T_MyReceiver().onReceive(app, intent)
        // A condition that is never true makes idleUntil run the full 500 ms, which gives posted
        // work such as activity starts and toasts time to happen.
        idleUntil(500) { false }
    }

    @Test
    fun taskNotificationOfAnotherProjectSwitchesToItAndOpensTheTask() {
        // Without this wait the switch to C2 would be dropped, and the last assertion would still
        // see C1.
        Thread.sleep(600) // B_DataInstance ignores a second selection saved within 500 ms of the one above
        // K7 belongs to C2 while C1 is selected, which is the case that must switch projects
        // before the screen opens.
        tap(B_PushType.TASK_TIMEOUT, """{"id":"K7","companyId":"C2"}""")
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.syvedex.fc_house.view.check.H_CheckInfoActivity", next?.component?.className)
        assertEquals("K7", next?.getStringExtra(B_Content.MESSAGEG_CHECK_OR_REPORT_ID_KEY))
        // The selected ids now name C2 alone, which shows that the switch happened.
        assertEquals("C2", B_DataInstance.getInstance().getSelectedCompanyIds())
    }

    @Test
    fun monthlyReportOpensTheMonthScreen() {
        // C1 is already selected, so no switch is needed and no wait comes first.
        tap(B_PushType.MONTHLY_REPORT_CONFIRM, """{"id":"M3","companyId":"C1"}""")
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.syvedex.fc_house.view.report.H_ReportMonthActivity", next?.component?.className)
        assertEquals("M3", next?.getStringExtra(B_Content.MESSAGEG_CHECK_OR_REPORT_ID_KEY))
    }

    @Test
    fun projectTheAppDoesNotKnowOpensNothingAndSaysSo() {
        // C9 is not one of the two saved projects.
        tap(B_PushType.REPORT_CONFIRM, """{"id":"R1","companyId":"C9"}""")
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertTrue(ShadowToast.showedToast("当前推送数据丢失，请联系管理员！"))
        // The selection stays C1, so an unknown project neither opens a screen nor changes the
        // project.
        assertEquals("C1", B_DataInstance.getInstance().getSelectedCompanyIds())
    }
}
