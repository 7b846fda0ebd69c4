/*
 * Runs the on-site sign-in screen for one check task, which is enabled only while the device is
 * inside a geofence around the task's building. initView reads the task and building ids and asks
 * the view model for the building's location. When locationSuccess delivers it, startLocation
 * begins locating the device, and each device fix starts the fence around the converted building
 * point. The fence callbacks set canIn and refresh the button. A successful signIn opens a dialog
 * whose click can open the detail page and then closes this screen.
 */
package com.syvedex.fc_house.view.check

import android.content.Context
import androidx.collection.ArrayMap
import com.amap.api.maps.model.LatLng
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.NavigationUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_ChangeCheckListEB
import com.syvedex.fc_bridge.location.B_FenceDelegation
import com.syvedex.fc_bridge.location.B_LocationBean
import com.syvedex.fc_bridge.location.B_LocationDelegation
import com.syvedex.fc_bridge.location.B_LocationUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_BuildingLocationBean
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.dialog.H_DownDialog
import com.syvedex.fc_house.util.H_UserUtil
import com.syvedex.fc_house.viewmodel.check.H_CheckInViewModel
import kotlinx.android.synthetic.main.activity_h_check_in.*

/**
 * @Description:    签到
 */
class H_CheckInActivity : H_BaseActivity<H_CheckInViewModel>() {


    // The two overloads pass either a whole H_CheckItemBean or bare ids, and initView accepts
    // either form.
    companion object {
        /**
         * @param fromInfo 是否从详情跳过来  是的话  无需再跳到详情页面
         */
        fun sign(context: Context, itemBean: H_CheckItemBean, fromInfo: Boolean = false) {
            ArrayMap<String, Any>().apply {
                put("itemBean", itemBean)
                put("fromInfo", fromInfo)
                jumpActivity(context, H_CheckInActivity::class.java, this)
            }
        }

        /**
         * @param fromInfo 是否从详情跳过来  是的话  无需再跳到详情页面
         */
        fun sign(context: Context, taskId: String, buildingId: String, fromInfo: Boolean = false) {
            ArrayMap<String, Any>().apply {
                put("taskId", taskId)
                put("buildingId", buildingId)
                put("fromInfo", fromInfo)
                jumpActivity(context, H_CheckInActivity::class.java, this)
            }
        }
    }

    // This stays null until the view model's locationSuccess arrives, so locationSucceed cannot
    // build a fence before then.
    private var locationBean: H_BuildingLocationBean? = null
    private var locationDelegation: B_LocationDelegation? = null
    private var taskId = ""
    private var buildingId = ""
    private var fromInfo = false //是否由详情跳过来


    override fun getContentView(): Int = R.layout.activity_h_check_in

    override fun initView() {
        setBarTitle("现场签到")
        // The itemBean overload of sign() hands the whole bean instead of taskId and buildingId.
        val itemBean = intent.getSerializableExtra("itemBean") as? H_CheckItemBean
        // The explicit extra wins, then the bean's field. For example, the itemBean overload gives
        // no "taskId" string, so itemBean.id is used, and with neither extra the id becomes "".
        taskId = intent.getStringExtra("taskId") ?: itemBean?.id ?: ""
        buildingId = intent.getStringExtra("buildingId") ?: itemBean?.buildingId ?: ""
        fromInfo = intent.getBooleanExtra("fromInfo", false)
        cin_nameTxt.text = H_UserUtil.nickName
        // inFence and outFence are the only places that change canIn, so they alone decide whether
        // the sign-in button works.
        fenceDeletation = B_FenceDelegation(this).apply {
            inFence = { peopleStatus, fence ->
                canIn = true
                setState()
            }
            outFence = { peopleStatus, fence ->
                canIn = false
                setState()
            }
        }

        //签到
        cin_centerLayout.click {
            // A tap while outside the fence is silently ignored, and setState has already shown
            // cin_outTxt for that case.
            if (canIn)
                getVm()?.signIn(taskId)
        }

        //重新定位
        cin_locationAgainLayout.click {
            // locationDelegation is created only in startLocation, so before the building location
            // arrives this click only resets the address text.
            locationDelegation?.startLocation()
            cin_addressTxt.setText(R.string.h_str_dwz)
            cin_addressTxt.setTextColor(getColorById(R.color._7b7b84))
        }

        // This starts the whole chain: its result reaches startLocation through locationSuccess in
        // bindObserver.
        getVm()?.getLocation(buildingId)
    }

    override fun bindObserver() {
        getVm()?.run {
            // Each emission replaces the building location and restarts device location from
            // scratch.
            changeUI(locationSuccess, this@H_CheckInActivity) { startLocation(it) }

            changeUI(signSuccess, this@H_CheckInActivity) { showSignSuccessDialog() }

        }
    }

    //================================ 定位相关 ================================

    private fun startLocation(bean: H_BuildingLocationBean) {
        locationBean = bean
        // The previous delegation is destroyed before a new one replaces it, so two delegations
        // never report to the same listener.
        locationDelegation?.onDestroy()
        locationDelegation = B_LocationDelegation(this).apply {
            locationListener = this@H_CheckInActivity.locationListener
        }

        locationDelegation?.startLocation()
    }

    // The activity holds one listener that is attached to each new delegation. onDestroy sets it
    // to null.
    private var locationListener: B_LocationDelegation.LocationListener? = object : B_LocationDelegation.LocationListener {
        override fun locationSucceed(bean: B_LocationBean) {
            if (isNull(bean.address)) {
                showToast("暂未获取到附近的具体位置信息")
                // If no address was resolved, the raw fix is shown as longitude and latitude
                // formatted by %f, for example "经度：116.397000，纬度：39.909000".
                cin_addressTxt.text = String.format("经度：%f，纬度：%f", bean.longitude, bean.latitude)
            } else {
                cin_addressTxt.text = bean.address
            }
            cin_addressTxt.setTextColor(getColorById(R.color._7b7b84))

            // The device fix is still displayed above, but without building coordinates no fence
            // can be set up, so canIn keeps its last value.
            if (isNull(locationBean?.latitude) || isNull(locationBean?.longitude)) {
                showToast("签到信息获取失败，请稍后再试...")
                return
            }

            //百度坐标转换为火星坐标系
            NavigationUtil.bd09_To_Gcj02(locationBean!!.latitude.toDouble(),
                    locationBean!!.longitude.toDouble()).apply {
                val latitude = this.first
                val longitude = this.second

                val latLng = LatLng(latitude, longitude)
                L.i("签到地点 ---> latitude：${locationBean?.latitude}  longitude：${locationBean?.longitude}")
                L.i("签到地点（百度坐标转为火星坐标系） ---> latitude：${latLng.latitude}  longitude：${latLng.longitude}")
                L.i("定位地点 ---> latitude：${bean.latitude}  longitude：${bean.longitude}")
                L.i("范围 ---> 5000m（app 写死）")
                // The fence center is the building point after conversion, not the device fix. The
                // radius is a fixed 5000 metres, and each new fix restarts the fence.
                fenceDeletation?.start(latLng, 5000F)
            }
        }

        override fun locationFailedByGPSClose() {
            // When the location service reports as open, the GPS-closed message is shown.
            // Otherwise the no-service message is used. The base colour marks each failure text,
            // unlike the grey used for an address.
            if (B_LocationUtil.isOpenLocService(this@H_CheckInActivity)) {
                showToast(R.string.h_str_locationFailedByGPSClose)
                cin_addressTxt.setText(R.string.h_str_locationFailedByGPSClose)
            } else {
                showToast(R.string.h_str_locationFailedByNoService)
                cin_addressTxt.setText(R.string.h_str_locationFailedByNoService)
            }
            cin_addressTxt.setTextColor(getColorById(R.color.baseColor))
        }

        override fun locationFailedByNoPermission() {
            showToast(R.string.h_str_locationFailedByNoPermission)
            cin_addressTxt.setText(R.string.h_str_locationFailedByNoPermission)
            cin_addressTxt.setTextColor(getColorById(R.color.baseColor))
        }

        override fun locationFailedByOther() {
            showToast(R.string.h_str_locationFailedByOther)
            cin_addressTxt.setText(R.string.h_str_locationFailedByOther)
            cin_addressTxt.setTextColor(getColorById(R.color.baseColor))
        }

        override fun gpsChange(isOpen: Boolean) {
        }
    }

    // isSelected on cin_centerLayout drives the button's enabled look, and cin_outTxt is shown
    // exactly when canIn is false.
    private fun setState() {
        if (canIn) {
            cin_centerLayout.isSelected = true
            cin_outTxt.hidden()
        } else {
            cin_outTxt.show()
            cin_centerLayout.isSelected = false
        }
    }

    private var fenceDeletation: B_FenceDelegation? = null
    // This starts false, so sign-in stays blocked until the fence reports that the device is
    // inside.
    private var canIn = false

    private fun showSignSuccessDialog() {
        //通知更改检查列表
        EBUtil.postEvent(B_ChangeCheckListEB("4"))

        val dialog = H_DownDialog.newInstance(0)
        // Clicking the dialog opens the detail page only when a task id exists and the screen was
        // not opened from that detail page, then it always finishes this activity.
        dialog.setDialogChildClickListener { clickView, objects ->
            //跳到详情界面
            if (!isNull(taskId) && !fromInfo)
                H_CheckInfoActivity.info2(this, taskId)

            finish()
        }
        dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
    }

    override fun onDestroy() {
        // The location delegation and the fence are both torn down here, so no callback reaches
        // the activity's views after it is destroyed.
        locationDelegation?.onDestroy()
        locationListener = null

        fenceDeletation?.onDestroy()
        super.onDestroy()
    }

}
