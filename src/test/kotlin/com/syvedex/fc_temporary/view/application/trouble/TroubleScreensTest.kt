/*
 * Covers the hazard screens. Each test starts a fresh stub server and saves ZHANGSAN's session
 * without using the login screen. The `laidOut`/`rows` helpers force a layout pass of fixed size
 * so a RecyclerView's rows exist as child views that can be clicked. `open` checks an intent's
 * target before building that activity, which ties the flow list → detail → fix into one chain.
 * The other tests cover adding a hazard with a camera photo, the open/close switch and the
 * maintenance walkthrough pager.
 */
package com.syvedex.fc_temporary.view.application.trouble

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_PicItemBean
import com.syvedex.fc_temporary.view.ZHANGSAN
import com.syvedex.fc_temporary.view.loggedInAs
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import com.syvedex.startStubServer
import com.zp.zphoto_lib.util.ZFile
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Fire hazards: the list, a hazard's detail and its fix, and a new hazard with a photo from the camera. */
@RunWith(RobolectricTestRunner::class)
class TroubleScreensTest {

    @Before
    fun loggedIn() {
        com.syvedex.consentGiven()
        // Saves the session directly, so every screen built in a test already sends ZHANGSAN's
        // token.
        startStubServer().loggedInAs(ZHANGSAN)
    }

    private fun RecyclerView.laidOut(): RecyclerView {
        // The 1080 × 6000 pixel size is tall enough for all list rows to be bound as children.
        // Without a layout pass, `childCount` can be zero.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return this
    }

    /**
     * Returns only the rows bound as child views, in on-screen order.
     */
    private fun RecyclerView.rows() = laidOut().let { (0 until childCount).map { getChildAt(it) } }

    private fun <T : Activity> open(intent: Intent?, cls: Class<T>): T {
        // Checking the class first means a wrong or missing intent fails with both names shown,
        // rather than failing while the activity is being built.
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun hazardList() = Robolectric.buildActivity(T_TroubleActivity::class.java).setup().get()

    @Test
    fun fixingAHazardFromItsDetailTakesItOffTheList() {
        val list = hazardList()
        val rv = list.findViewById<RecyclerView>(R.id.trouble_recyclerView)
        // Five hazards are seeded, and the test waits until all five are in the adapter.
        assertTrue(idleUntil { (rv.adapter as BaseQuickAdapter<*, *>).data.size == 5 })
        // The safe call covers children that have no title view.
        val row = rv.rows().first { it.findViewById<TextView>(R.id.item_trouble_titleTxt)?.text == "视频监控发现异常" }
        assertEquals("地址：15楼防火分区", row.findViewById<TextView>(R.id.item_trouble_addressTxt).text.toString())
        row.performClick()

        val info = open(nextStarted(list), T_TroubleInfoActivity::class.java)
        info.findViewById<View>(R.id.trouble_info_updateBtn).performClick()
        val fix = open(nextStarted(info), T_TroubleFixActivity::class.java)
        fix.findViewById<View>(R.id.trouble_fix_submitBtn).performClick()
        // Submitting the fix finishes both the fix screen and the detail screen behind it.
        assertTrue(idleUntil { fix.isFinishing && info.isFinishing })
        // The list falls from five to four, so the fixed hazard is gone. The list screen itself
        // stays open.
        assertEquals(4, (rv.adapter as BaseQuickAdapter<*, *>).data.size)
        assertFalse(list.isFinishing)
    }

    @Test
    fun newHazardTakesAPhotoFromTheCamera() {
        val list = hazardList()
        list.findViewById<View>(R.id.trouble_addPic).performClick()
        val add = open(nextStarted(list), T_AddTroubleActivity::class.java)
        val grid = add.findViewById<RecyclerView>(R.id.add_trouble_picRV)
        @Suppress("UNCHECKED_CAST") val pics = grid.adapter as BaseQuickAdapter<T_PicItemBean, *>
        // the grid is full: a picture is taken out to make room, which brings back the "add" tile
        assertTrue(pics.data.none { it.type == -1 })
        grid.rows().first().findViewById<View>(R.id.item_pic_del).performClick()
        // The condition is never true and the result is ignored. The call only lets 500 of wait
        // time pass so the removal can settle.
        idleUntil(500) { false }
        // Taking one picture out adds the "add" tile back at the end of the grid.
        assertEquals(-1, pics.data.last().type)
        grid.rows().last().findViewById<View>(R.id.item_pic).performClick()

        // The permission is granted after the tap. The 3,000 wait below must therefore cover the
        // permission request before the picker dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(idleUntil(3_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The camera choice in the picker dialog belongs to the `base` module, so its `R` is named
        // in full.
        ShadowDialog.getLatestDialog().findViewById<View>(com.syvedex.base.R.id.dialog_sp_cameraTxt).performClick()
        var capture: Intent? = null
        // `peek` leaves the intent in the queue. The lambda stores it in `capture` so it can be
        // checked afterwards.
        assertTrue(idleUntil(3_000) { capture = shadowOf(add).peekNextStartedActivityForResult()?.intent; capture != null })
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture!!.action)

        // the camera writes its picture where it was asked to (a file made in the test's cache)
        val output = capture!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The path rebuilt here is the one the app will read: the `ZFile` camera folder plus the
        // file name from the output URI.
        val photo = File(ZFile.getPathForPath("/camera/"), output.lastPathSegment!!)
        // A 2048-byte file is written in the cache and copied into place, standing in for the
        // camera's picture. `toByte` makes each value wrap after 127.
        File(add.cacheDir, "hazard.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }.copyTo(photo, overwrite = true)
        // The result carries no data. The app has to pick up the picture from the output path it
        // asked the camera to use.
        shadowOf(add).receiveResult(capture, Activity.RESULT_OK, null)
        // The new picture appears as a type-2 item whose file is exactly the one copied in.
        assertTrue(idleUntil(3_000) { pics.data.any { it.type == 2 && it.file?.absolutePath == photo.absolutePath } })

        add.findViewById<View>(R.id.add_trouble_submitBtn).performClick()
        // `showedToast` checks that a toast with this text was shown at any time in the test, not
        // just the latest one.
        assertTrue(ShadowToast.showedToast("提交成功"))
        assertTrue(add.isFinishing)
        assertNotNull(list)
    }

    @Test
    fun theOpenSwitchOfANewHazardShowsTheStateItWasTurnedTo() {
        val add = Robolectric.buildActivity(T_AddTroubleActivity::class.java).setup().get()
        val switch = add.findViewById<View>(R.id.add_trouble_ohView)
        // One tap on the switch. The label and the arrow icon must both agree with the collapsed
        // state shown by the label.
        switch.performClick()
        assertEquals("展开", switch.findViewById<TextView>(R.id.showHiddenTxt).text.toString())
        assertFalse(switch.findViewById<View>(R.id.showHiddenPic).isSelected)
    }

    @Test
    fun maintenanceWalkthroughTurnsThePageAfterItsLoadingPause() {
        val wb = Robolectric.buildActivity(T_TroubleWbActivity::class.java).setup().get()
        val title = wb.findViewById<TextView>(com.syvedex.base.R.id.tool_bar_title)
        assertEquals("维保", title.text.toString())
        // The pager is laid out at a fixed size so its pages get positions. The current page is
        // then the child whose left edge is at 0.
        val pager = wb.findViewById<ViewPager>(R.id.trouble_wb_vp).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 3000)
        }
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == 0 }.findViewById<View>(R.id.ttwePic).performClick()
        // The tap shows a loading dialog first. The pager does not turn until the looper's clock
        // moves on.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        // Advances the main looper's clock by 1.6 seconds, which must cover the loading pause
        // before the page turns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
        assertEquals(1, pager.currentItem)
        assertEquals("维保处理", title.text.toString())
        // Once the page has turned, the title changes and the loading dialog has closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
