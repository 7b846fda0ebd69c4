/*
 * Stores one user's in-progress check answer in the local LitePal database, keyed by taskId,
 * checkId and the current H_UserUtil.userId. createLocaBean converts the switch items to JSON and
 * joins the picture paths into a single comma-separated string. saveData inserts or updates a row
 * under that key, and the read and delete methods use the same key. userId is read on each call,
 * so after a user change only that user's rows are seen.
 */
package com.syvedex.fc_house.model.check

import com.syvedex.base.content.PicInfoBean
import com.syvedex.base.extend.toJson
import com.syvedex.base.util.sys.L
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.content.H_CheckCallInfoBean
import com.syvedex.fc_house.content.H_CheckCallSwithcBean
import com.syvedex.fc_house.util.H_UserUtil
import org.litepal.LitePal

class H_CheckCallModel : H_Model() {

    fun createLocaBean(
        taskId: String,
        checkId: String,
        itemList: List<H_CheckCallSwithcBean>,
        content: String,
        list: List<PicInfoBean>?
    ): H_CheckCallInfoBean {
        val userId = H_UserUtil.userId
        val bean = H_CheckCallInfoBean(
            taskId = taskId,
            checkId = checkId,
            checkContent = content,
            userId = userId
        )
        val itemListJson = toJson(itemList)
        L.i("itemListJson ---> $itemListJson")
        bean.checkItems = itemListJson

        // When the list is null or empty, checkPics is not set here.
        if (!list.isNullOrEmpty()) {
            val sb = StringBuilder()
            val size = list.size
            for (i in 0 until size) {
                val item = list[i]
                // Only picture type 0 (uses picPath) and type 2 (uses the local file path) are
                // stored; any other type is skipped.
                when (item.picType) {
                    0 -> {// 网络图片
                        sb.append(item.picPath).append(",")
                    }
                    2 -> {// 本地图片
                        sb.append(item.picFile?.path).append(",")
                    }
                }
            }
            // This removes the trailing comma, so two pictures give "a,b" rather than "a,b,". If
            // no picture matched, checkPics becomes an empty string.
            if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
            L.i("pic ---> $sb")
            bean.checkPics = sb.toString()
        }
        return bean
    }

    fun saveData(
        taskId: String,
        checkId: String,
        itemList: List<H_CheckCallSwithcBean>,
        content: String,
        list: List<PicInfoBean>?
    ): Boolean {
        val curLocaBean = createLocaBean(taskId, checkId, itemList, content, list)
        // LitePal updates the rows that match the condition, or inserts a new row if none match,
        // and returns whether the save succeeded.
        return curLocaBean.saveOrUpdate(
            "taskId=? and checkId=? and userId=?",
            taskId, checkId, H_UserUtil.userId
        )
    }

    fun getLocalData(taskId: String, checkId: String): List<H_CheckCallInfoBean> {
        return LitePal.where(
            "taskId=? and checkId=? and userId=?",
            taskId, checkId, H_UserUtil.userId
        ).find(H_CheckCallInfoBean::class.java)
    }

    /**
     * Returns the number of rows deleted; 0 means nothing was stored for that key.
     */
    fun deleteLocalData(taskId: String, checkId: String): Int {
        return LitePal.deleteAll(
            H_CheckCallInfoBean::class.java,
            "taskId=? and checkId=? and userId=?",
            taskId, checkId, H_UserUtil.userId
        )
    }

}
