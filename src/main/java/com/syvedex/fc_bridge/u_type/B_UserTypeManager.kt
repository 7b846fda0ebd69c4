/*
 * Holds the current user-type strategy in one shared instance and forwards doSth calls to it.
 */
package com.syvedex.fc_bridge.u_type

import android.content.Context
import androidx.collection.ArrayMap

class B_UserTypeManager {

    //默认是游客状态
    var userType: B_IUserType = B_TouristUserType()
        private set

    /**
     * Returns this so calls can chain; the new type decides what every later doSth does.
     */
    fun saveUserType(userType: B_IUserType): B_UserTypeManager {
        this.userType = userType
        return this
    }


    fun doSth(context: Context, map: ArrayMap<String, Any>? = null) {
        userType.doSth(context, map)
    }

    private object SingletonHolder {
        val h = B_UserTypeManager()
    }

    companion object {
        val instance: B_UserTypeManager
            get() = SingletonHolder.h
    }
}
