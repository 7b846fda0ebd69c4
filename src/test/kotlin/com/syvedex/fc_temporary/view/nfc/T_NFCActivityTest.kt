/*
 * Checks, under Robolectric with a local test server and a logged-in user, that T_NFCActivity
 * takes foreground tag dispatch. A tag intent must start T_JsNativeActivity on the server's
 * routing detail page, after which the NFC screen finishes. With NFC disabled, the screen instead
 * shows a dialog whose negative button opens the system NFC settings. Setup declares NFC hardware
 * and the NFC system feature before any activity is built, and each test sets the adapter's
 * enabled flag before building the screen.
 */
package com.syvedex.fc_temporary.view.nfc

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.syvedex.consentGiven
import com.syvedex.fc_temporary.view.ZHANGSAN
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import java.time.Duration

/** NFC inspection: the screen takes the tags while in front and opens the inspection page for a scanned tag. */
@RunWith(RobolectricTestRunner::class)
class T_NFCActivityTest {

    /**
     * Started afresh in each setup; its port is what the expected page URL is built from.
     */
    private lateinit var server: StubServer

    @Before
    fun loggedIn() {
        server = startStubServer()
        consentGiven()
        server.loggedInAs(ZHANGSAN)
        // Both the shadow hardware flag and the package manager feature are set, so code that asks
        // whether the device has NFC finds it present.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    }

    /** The adapter the app holds: T_NFCHelp keeps the first one it gets for the app's life. */
    private fun adapter() = T_NFCHelp.instance.defaultNFC ?: NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())

    /**
     * Changes the enabled flag of whichever adapter adapter() returns, so it must run before the
     * screen reads that flag.
     */
    private fun nfcOn(on: Boolean) = shadowOf(adapter()).setEnabled(on)

    @Test
    fun aScannedTagOpensTheInspectionPageOnTheServer() {
        nfcOn(true)
        val controller = Robolectric.buildActivity(T_NFCActivity::class.java).setup()
        val nfc = controller.get()
        // Right after setup the screen must be the activity registered for foreground dispatch, so
        // tags reach it while it is in front.
        assertEquals(nfc, shadowOf(adapter()).enabledActivity)

        // Delivered through newIntent, the way a tag reaches a screen that is already running in
        // the foreground.
        controller.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()))
        val page = nextStarted(nfc)
        assertEquals(T_JsNativeActivity::class.java.name, page?.component?.className)
        // Only the prefix is checked, so whatever the screen appends after the route may vary.
        assertTrue(page!!.getStringExtra("loadUrl")!!.startsWith("http://127.0.0.1:${server.port}/#/routingDetail"))
        // Having handed the tag on, the NFC screen closes itself.
        assertTrue(nfc.isFinishing)
    }

    @Test
    fun withNfcOffTheScreenOffersItsSettings() {
        nfcOn(false)
        val nfc = Robolectric.buildActivity(T_NFCActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the screen checks NFC 300 ms after it shows
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button must lead to the system NFC settings action.
        assertEquals(Settings.ACTION_NFC_SETTINGS, nextStarted(nfc)?.action)
    }
}
