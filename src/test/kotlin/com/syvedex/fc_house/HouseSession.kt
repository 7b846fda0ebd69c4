package com.syvedex.fc_house

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.view.H_FatherActivity
import com.syvedex.fc_house.view.H_SelectActivity
import com.syvedex.fc_temporary.view.loginAs
import com.syvedex.fire_cloud.viewmodel.MainViewModel
import com.syvedex.idleUntil
import com.syvedex.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Logs in as [phone] (T_LoginActivity) and fetches the permissions and the project list as the app shell does after login. */
internal fun houseLogin(phone: String = "13800000001") {
    loginAs(phone)
    MainViewModel().getAppPermission(false)
    assertTrue(idleUntil { B_UserUtil.getKeeperSignType().isNotEmpty() })
}

/**
 * The way into the house module: [houseLogin], then choose the first project on H_SelectActivity.
 * Returns the intent that starts H_FatherActivity.
 */
internal fun enterHouse(phone: String = "13800000001"): Intent {
    houseLogin(phone)
    val select = Robolectric.buildActivity(H_SelectActivity::class.java).setup().get()
    val rv = select.findViewById<RecyclerView>(R.id.building_recyclerView)
    assertTrue(idleUntil { (rv.adapter?.itemCount ?: 0) > 0 })
    rv.clickRow(0)
    select.bar.menu.performIdentifierAction(R.id.menu_common, 0)
    val father = nextStarted(select)!!
    assertEquals(H_FatherActivity::class.java.name, father.component?.className)
    return father
}

/** [enterHouse] as [phone], then H_FatherActivity as that intent opens it. */
internal fun enterAs(phone: String = "13800000001"): H_FatherActivity =
    Robolectric.buildActivity(H_FatherActivity::class.java, enterHouse(phone)).setup().get()

/** Lays the list out large enough for all its rows (horizontal lists too). */
internal fun RecyclerView.layOut() {
    measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 6000, 6000)
}

internal fun RecyclerView.row(i: Int): View { layOut(); return findViewHolderForAdapterPosition(i)!!.itemView }

internal fun RecyclerView.clickRow(i: Int) {
    row(i).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The text of view [id] on each row of the list. */
internal fun RecyclerView.rowTexts(id: Int): List<String> {
    layOut()
    return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString() }
}

internal fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

internal fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
