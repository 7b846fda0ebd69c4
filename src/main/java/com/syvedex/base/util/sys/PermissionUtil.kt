package com.syvedex.base.util.sys

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 运行时权限
 */
object PermissionUtil {

    /**
     * 返回还没有授予的权限
     */
    fun checkPermission(context: Context, vararg permissions: String): Array<String> =
        permissions.filter { !hasPermission(context, it) }.toTypedArray()

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(activity: Activity, requestCode: Int, vararg permissions: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
    }

    fun requestPermission(fragment: Fragment, requestCode: Int, vararg permissions: String) {
        fragment.requestPermissions(arrayOf(*permissions), requestCode)
    }
}
