/*
 * Holds one process-wide B_Location, created on first access through the holder object; data
 * returns the bean last passed to updateLocationData, or a default bean before any update.
 */
package com.syvedex.fc_bridge.location

class B_Location {

    companion object {
        val location: B_Location
            get() = Builder.location
    }

    // 单例持有者
    private object Builder {
        val location: B_Location = B_Location()
    }

    private var locationBean: B_LocationBean = B_LocationBean()

    fun updateLocationData(locationBean: B_LocationBean) {
        this.locationBean = locationBean
    }

    val data: B_LocationBean
        get() = locationBean
}
