/*
 * Lists four runtime permissions (storage, camera, phone call, fine location) and lets the user
 * check or request each one. initView reads the current grant state into four flags and marks
 * granted rows with a "yes" label. It also wires each row's tap to showDialog with that row's
 * flag, permission and request code. showDialog either just explains the permission or offers a
 * button that requests it. onRequestPermissionsResult matches the request code back to its row,
 * then updates the label and flag on a grant or shows a toast on a denial.
 */
package com.syvedex.fc_temporary.view.set

import android.Manifest
import android.content.pm.PackageManager
import android.widget.FrameLayout
import android.widget.TextView
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.PermissionUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_ViewModel

/**
 * --系统权限管理
 */
class T_PermissionsActivity : T_BaseActivity<T_PermissionsActivity.T_PermissionsViewModel>() {

    /**
     * Filled from the system in initView and afterwards only ever set to true, in
     * onRequestPermissionsResult.
     */
    private var hasPhoto:Boolean = false
    private var hasCamear:Boolean = false
    private var hasTel:Boolean = false
    private var hasLocation:Boolean = false

    override fun getContentView(): Int = R.layout.activity_t_permissions

    override fun initView() {
        setBarTitle("系统权限管理")
        hasPhoto = PermissionUtil.hasPermission(this@T_PermissionsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        hasCamear = PermissionUtil.hasPermission(this@T_PermissionsActivity, Manifest.permission.CAMERA)
        hasTel = PermissionUtil.hasPermission(this@T_PermissionsActivity, Manifest.permission.CALL_PHONE)
        hasLocation = PermissionUtil.hasPermission(this@T_PermissionsActivity, Manifest.permission.ACCESS_FINE_LOCATION)

        findViewById<FrameLayout>(R.id.permission_photoLayout).run {
            // The lambda reads hasPhoto when tapped, not when registered. After a grant, the next
            // tap gets the explain-only dialog.
            click {
                // This request code must equal the matching branch in onRequestPermissionsResult,
                // or the result for this row is ignored.
                showDialog("访问相册","相册权限用于图片选择后将图片上传！如故障上报时，添加图片，选择相册内的图片或视频",hasPhoto,Manifest.permission.WRITE_EXTERNAL_STORAGE,4097)
            }
        }
        findViewById<FrameLayout>(R.id.permission_cameraLayout).run {
            click {
                showDialog("访问相机","相机权限用于拍照后将图片上传！如故障上报时，添加图片，选择相机后拍摄图片",hasCamear,Manifest.permission.CAMERA,8193)
            }
        }
        findViewById<FrameLayout>(R.id.permission_telLayout).run {
            click {
                showDialog("拨打电话","拨打电话权限用于直接调用系统电话程序拨打电话！如我的页面-成员、关于-客服电话，点击即可直接拨打电话",hasTel,Manifest.permission.CALL_PHONE,12289)
            }
        }
        findViewById<FrameLayout>(R.id.permission_locationLayout).run {
            click {
                showDialog("位置权限","位置权限用于获取当前用户所在位置！如维修人员到达指定地点对设备进行维修，此时需要维修人员打卡定位已确认是否已经到达指定地点",hasLocation,Manifest.permission.ACCESS_FINE_LOCATION,16385)
            }
        }
        // Only granted rows are relabelled here; the others keep whatever text the layout gives
        // them.
        if (hasPhoto)
            findViewById<TextView>(R.id.permission_photoTxt).setText(R.string.t_str_permissions_yes)
        if (hasCamear)
            findViewById<TextView>(R.id.permission_cameraTxt).setText(R.string.t_str_permissions_yes)
        if (hasTel)
            findViewById<TextView>(R.id.permission_telTxt).setText(R.string.t_str_permissions_yes)
        if (hasLocation)
            findViewById<TextView>(R.id.permission_locationTxt).setText(R.string.t_str_permissions_yes)
    }

    override fun bindObserver() {
    }

    /**
     * When the permission is already held, the dialog has a single acknowledge button with a no-op
     * action. Otherwise the second callback asks the system for the permission with the given
     * code, and the answer arrives in onRequestPermissionsResult.
     */
    private fun showDialog(title:String,content:String,haspermission:Boolean,permission:String,code:Int){
        SystemDialog(this@T_PermissionsActivity,false).apply {
            if (haspermission){
                showDialog1({}, title, content,"我知道了")
            }else{
                showDialog2({}, {
                    PermissionUtil.requestPermission(this@T_PermissionsActivity, code, permission)
                }, title, content,"我知道了","获取权限")
            }
        }
    }

    /**
     * Codes other than the four used by showDialog match no branch and are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            //相册权限
            4097->{
                // getOrNull guards against an empty result array, which the platform returns when
                // a request is interrupted. Null never equals PERMISSION_GRANTED, so that case
                // takes the denial toast.
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED){
                    findViewById<TextView>(R.id.permission_photoTxt).setText(R.string.t_str_permissions_yes)
                    // Updating the flag makes the next tap on this row show the explain-only
                    // dialog.
                    hasPhoto = true
                }else{
                    showToast("您已拒绝相册权限申请")
                }
            }
            //相机权限
            8193->{
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED){
                    findViewById<TextView>(R.id.permission_cameraTxt).setText(R.string.t_str_permissions_yes)
                    hasCamear = true
                }else{
                    showToast("您已拒绝相机权限申请")
                }
            }
            //拨打电话权限
            12289->{
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED){
                    findViewById<TextView>(R.id.permission_telTxt).setText(R.string.t_str_permissions_yes)
                    hasTel = true
                }else{
                    showToast("您已拒绝电话权限申请")
                }
            }
            //位置权限
            16385->{
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED){
                    findViewById<TextView>(R.id.permission_locationTxt).setText(R.string.t_str_permissions_yes)
                    hasLocation = true
                }else{
                    showToast("您已拒绝定位权限申请")
                }
            }
        }
    }
    /**
     * Holds no state or observers for this screen.
     */
    class T_PermissionsViewModel : T_ViewModel() {
    }
}
