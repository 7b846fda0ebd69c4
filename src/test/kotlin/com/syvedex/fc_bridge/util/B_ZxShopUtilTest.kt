/*
 * Follows the month report's shop link through its confirm dialog to whatever is started next.
 * Before each test the stub server starts, and enterHouse logs in and chooses a project.
 * openShopFromTheMonthReport builds H_ReportMonthActivity for report MR1 and clears earlier
 * starts. It then clicks the single clickable span in the rm6_txt1 text, waits for the dialog and
 * presses its button labelled 打开. When the shop package is not installed, the next start is a
 * chooser that wraps a VIEW intent for its store page. Once the package manager shadow knows the
 * package, that package's splash activity starts, and a broadcast tells it to show its main page
 * and where the request came from.
 */
package com.syvedex.fc_bridge.util

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syvedex.fc_house.R
import com.syvedex.fc_house.enterHouse
import com.syvedex.fc_house.view.report.H_ReportMonthActivity
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The shop link of the month report ("前往消防商城"): after the user confirms, the shop app is opened when
 * it is installed, else its store page.
 */
@RunWith(RobolectricTestRunner::class)
class B_ZxShopUtilTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedIn() {
        startStubServer()
        enterHouse()   // the house module is entered by choosing a project
    }

    /** Opens the month report as a report row does, taps the shop link and confirms with "打开". */
    private fun openShopFromTheMonthReport(): H_ReportMonthActivity {
        // MR1 is the id of the report the screen loads.
        val month = Robolectric.buildActivity(H_ReportMonthActivity::class.java,
            Intent().putExtra("MESSAGE_CHECK_OR_REPORT_ID", "MR1")).setup().get()
        // Drops the starts made while entering the house module and building the screen, so
        // nextStarted sees only what the shop link starts.
        shadowOf(month).clearNextStartedActivities()
        val link = month.findViewById<TextView>(R.id.rm6_txt1)
        val text = link.text as Spanned
        // single() fails the test if the text holds no clickable span or more than one.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        // The span covers only the shop name within the text, which is checked through its start
        // and end offsets.
        assertEquals("消防商城", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        // Calls the span's click handler directly, with the text view as the clicked view.
        span.onClick(link)
        // Polls for up to 2 s until the latest dialog is showing.
        assertTrue(idleUntil(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirming action sits on the negative button, so the test looks it up in that slot
        // and checks its label.
        val open = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("打开", open.text.toString())
        open.performClick()
        return month
    }

    @Test
    fun withoutTheShopAppItsStorePageOpens() {
        val month = openShopFromTheMonthReport()
        // With !! the test fails at once if nothing was started.
        val chooser = nextStarted(month)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual target intent in EXTRA_INTENT.
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.syvedex.shop", view.dataString)
    }

    @Test
    fun withTheShopAppInstalledTheAppItselfOpensOnItsMainPage() {
        // A PackageInfo with only a package name is enough for the shop app to count as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.syvedex.shop" })
        val month = openShopFromTheMonthReport()
        val start = nextStarted(month)!!
        assertEquals("com.syvedex.shop", start.component?.packageName)
        assertEquals("com.syvedex.shop.view.start.SplashActivity", start.component?.className)
        // last picks the most recent broadcast with that action, in case more than one was sent.
        val told = shadowOf(app).broadcastIntents.last { it.action == "com.syvedex.shop_smbr_action" }
        assertTrue(told.getBooleanExtra("showMain", false))
        assertEquals("zxzx_fc", told.getStringExtra("from"))
    }
}
