/*
 * Walks a check section's photo grid from the task detail screen to submit, with the stub server
 * holding the task and receiving uploads. takePhoto taps the grid's last tile and picks the camera
 * entry in the dialog, granting the camera permission when asked to. It then answers the camera
 * intent either with a cancel or with RESULT_OK, after writing a JPEG into the file named by the
 * intent's output URI. The test counts adapter items against the network pictures already present,
 * removes and retakes a photo, then submits. It finally matches the saved picture URLs with the
 * new upload.
 */
package com.syvedex.base.photo2

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_CheckSubmitBean
import com.syvedex.fc_house.enterHouse
import com.syvedex.fc_house.view.check.H_CheckCallActivity
import com.syvedex.fc_house.view.check.H_CheckInfoActivity
import com.syvedex.idleUntil
import com.syvedex.startStubServer
import com.syvedex.stubserver.StubServer
import com.syvedex.stubserver.arr
import com.syvedex.stubserver.objs
import com.syvedex.stubserver.s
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
import org.robolectric.shadows.ShadowToast

/**
 * The photo grid of a check section (H_CheckCallActivity, opened from a check task): a photo taken with
 * the camera through the picking dialog joins the grid, can be removed, and is uploaded on submit.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoListViewTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedInAsTheManager() {
        server = startStubServer()
        enterHouse()
    }

    /**
     * measure(0, 0) passes unspecified specs; the layout makes view holders findable by position.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /** Taps the grid's add tile, picks "拍照" and lets the camera write a picture into the file it was given. */
    private fun H_CheckCallActivity.takePhoto(grid: PhotoListView, cancel: Boolean = false, firstTime: Boolean = false) {
        Thread.sleep(650)   // a tile ignores a second tap within 600 ms (wall clock)
        // The add tile sits at the last position, after the pictures.
        grid.laidOut().findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick()
        assertTrue(idleUntil(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(com.syvedex.base.R.id.dialog_sp_cameraTxt).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        if (firstTime) {   // the camera permission is asked for first, and the user allows it
            val asked = shadowOf(this).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            // The activity's callback is called directly with a grant, because Robolectric only
            // records the request.
            onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val camera = shadowOf(this).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        if (cancel) {
            // A cancel returns before any file is written, so the grid gets nothing to add.
            shadowOf(this).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return
        }
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the camera app writes into the file behind the content uri it was handed
        java.io.File(com.zp.zphoto_lib.util.ZFile.getPathForPath("/camera/"), output.lastPathSegment!!).outputStream().use {
            // A 40×30 bitmap at quality 90 gives a non-empty JPEG, checked later by its length and
            // first bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The data intent is null on success too, so the picture reaches the screen only through
        // the file written above.
        shadowOf(this).receiveResult(camera.intent, Activity.RESULT_OK, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun photoTakenForACheckSectionShowsCanBeRemovedAndIsUploaded() {
        server.state.arr("checkTasks").objs().first { it.s("id") == "CK1" }.addProperty("taskStatus", "4")   // the check is under way
        val info = Robolectric.buildActivity(H_CheckInfoActivity::class.java,
            android.content.Intent().putExtra("MESSAGE_CHECK_OR_REPORT_ID", "CK1")).setup().get()
        val rv = info.findViewById<RecyclerView>(R.id.ci_rv)
        assertTrue(idleUntil { (rv.adapter?.itemCount ?: 0) > 0 })
        // The first section row opens H_CheckCallActivity for a result, and that recorded intent
        // builds the screen.
        rv.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val open = shadowOf(info).nextStartedActivityForResult
        val call = Robolectric.buildActivity(H_CheckCallActivity::class.java, open.intent).setup().get()
        val grid = call.findViewById<PhotoListView>(R.id.cc_photoListView)
        // before counts the network pictures already on the section, so the counts below hold
        // whatever the stub data contains.
        val before = grid.getSelectedRealNetData()!!.size
        assertEquals(before + 1, grid.adapter!!.itemCount)   // the pictures and the add tile

        // Only this call grants the camera permission; later calls find it already granted.
        call.takePhoto(grid, cancel = true, firstTime = true)
        assertTrue(ShadowToast.showedToast("用户已取消"))
        assertEquals(before + 1, grid.adapter!!.itemCount)

        call.takePhoto(grid)
        assertEquals(before + 2, grid.adapter!!.itemCount)
        // The local list holds only the photos taken here, apart from the network ones.
        val taken = grid.getSelectedRealLocalData()!!.single()
        assertTrue(taken.picFile!!.length() > 0)
        // The new photo sits at position before, after the network pictures and ahead of the add
        // tile; its second child is the remove control.
        val tile = grid.laidOut().findViewHolderForAdapterPosition(before)!!.itemView
        val remove = (tile as android.view.ViewGroup).getChildAt(1) as TextView
        assertEquals(View.VISIBLE, remove.visibility)

        remove.performClick()
        assertEquals(before + 1, grid.adapter!!.itemCount)
        assertTrue(grid.getSelectedRealLocalData()!!.isEmpty())

        call.takePhoto(grid)
        // The upload keys are recorded now, so the single new key after submit identifies this
        // photo.
        val uploadsBefore = server.state.uploads.keys.toSet()
        call.findViewById<EditText>(R.id.cc_contentEdit).setText("灭火器已检查")
        call.findViewById<View>(R.id.cc_btn).performClick()
        assertTrue(idleUntil { call.isFinishing })
        assertEquals(202, shadowOf(call).resultCode)
        val saved = B_DataInstance.getInstance().getData() as H_CheckSubmitBean
        val uploaded = server.state.uploads.keys.single { it !in uploadsBefore }
        // The saved list holds the network pictures plus the one new upload, which comes last.
        assertEquals(before + 1, saved.picUrls!!.size)
        assertTrue(saved.picUrls!!.last()!!.endsWith(uploaded))
        // Masking with 0xFF maps signed bytes to 0..255: -1 becomes 255 (0xFF) and -40 becomes 216
        // (0xD8), the JPEG start-of-image marker.
        assertEquals(listOf(0xFF, 0xD8), server.state.uploads[uploaded]!!.take(2).map { it.toInt() and 0xFF })   // the camera's JPEG
    }
}
