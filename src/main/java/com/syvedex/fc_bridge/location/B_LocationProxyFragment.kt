/*
 * A headless fragment that B_LocationDelegation adds to a host to request coarse and fine location
 * permission through PermissionX. It reports the outcome through two stored callbacks.
 * retainInstance keeps the instance, and therefore the callbacks, across configuration changes. A
 * second path asks through the system API with request code 16385 and resolves in
 * onRequestPermissionsResult to the same callbacks.
 */
package com.syvedex.fc_bridge.location

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.permissionx.guolindev.PermissionX
import com.syvedex.base.util.sys.PermissionUtil

/**
 * 定位的代理（申请页面）
 */
class B_LocationProxyFragment : Fragment() {
    companion object {
        /**
         * The lookup key B_LocationDelegation uses to find and reuse an existing instance.
         */
        const val TAG = "M_LocationProxyFragment"
    }

    private var permissionSuccess: (() -> Unit)? = null
    private var permissionFailed: (() -> Unit)? = null
    /**
     * An optional hook, run from onDestroy before the fragment's own teardown.
     */
    var onDestroy: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    /**
     * Each call replaces the stored callbacks, so only the most recent pair is notified.
     */
    fun startLocation(permissionSuccess: () -> Unit, permissionFailed: () -> Unit) {
        this.permissionSuccess = permissionSuccess
        this.permissionFailed = permissionFailed
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .request { allGranted, _, _ ->
                //所有申请的权限是否都已授予
                if (allGranted) {
                    // Success requires every requested permission. A single denial takes the
                    // failed path.
                    this.permissionSuccess?.invoke()
                } else {
                    this.permissionFailed?.invoke()
                }
            }
    }

    /**直接使用系统接口申请权限**/
    private fun oldStartLocation() {
        // Below API 23, permissions are granted at install time, so success is reported
        // immediately.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            val permissionArr = PermissionUtil.checkPermission(requireContext(), *permissions)
            // An empty result is treated as all granted. Otherwise, only the returned entries are
            // requested.
            if (permissionArr.isEmpty()) {
                permissionSuccess?.invoke()
            } else {
                PermissionUtil.requestPermission(this, 16385, *permissionArr)
            }
        } else {
            permissionSuccess?.invoke()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 系统申请权限返回
        if (16385 == requestCode) {
            // Collects each permission whose grant result is not PERMISSION_GRANTED. One such
            // entry is enough to report failure.
            val failedPermission = mutableListOf<String>()
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    failedPermission.add(permissions[i])
                }
            }
            if (failedPermission.isEmpty()) {
                permissionSuccess?.invoke()
            } else {
                permissionFailed?.invoke()
            }
        }
    }

    override fun onDestroy() {
        // Invoked before super.onDestroy, so the hook runs while the fragment is still in its
        // destroy callback.
        onDestroy?.invoke()
        super.onDestroy()
    }
}
