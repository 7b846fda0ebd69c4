/*
 * Supplies the application menu in two ways: getAPList asks the server for menu groups scoped to
 * the current organisation, while getTestData builds the same group and item bean shapes locally.
 * Both return T_APFatherBean groups, each holding a list of T_APChildBean items, so a caller can
 * switch between them without changing how it reads the result.
 */
package com.syvedex.fc_temporary.model.main

import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_APChildBean
import com.syvedex.fc_temporary.content.T_APFatherBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.util.T_UserUtil
import retrofit2.Call

class T_ApplicationModel : T_Model() {

    fun getAPList(): Call<T_CommonBean<List<T_APFatherBean>>> {
        return getHttpClient().getAPList(getMap().also {
            // The team filter is read from T_UserUtil inside each call, so the request uses
            // whichever organisation is current when getAPList runs, not when the model was
            // created.
            it["teamId"] = T_UserUtil.getOrgId()
        })
    }

    /**
     * Builds the menu locally, with no request: five groups of 4, 7, 2, 2 and 2 items, 17 in all,
     * kept in the order added. Every item sets isNew = true and names its drawable in isNewIcon, so a new item
     * needs a matching R.drawable entry.
     */
    fun getTestData() = mutableListOf<T_APFatherBean>().apply {
        // 报警
        this += T_APFatherBean(
            name = "报警",
            applicationVOS = mutableListOf<T_APChildBean>().apply {
                // Items set only name, icon and the new flag, so any other T_APChildBean fields
                // keep their constructor defaults.
                this += T_APChildBean(name = "火警", isNewIcon = R.drawable.ic_t_hj, isNew = true)
                this += T_APChildBean(name = "上报故障", isNewIcon = R.drawable.ic_t_gz, isNew = true)
                this += T_APChildBean(name = "隐患", isNewIcon = R.drawable.ic_t_task_yh, isNew = true)
                this += T_APChildBean(name = "工单", isNewIcon = R.drawable.ic_t_gd_new, isNew = true)
            }
        )
        // 检测
        this += T_APFatherBean(
            name = "检测",
            applicationVOS = mutableListOf<T_APChildBean>().apply {
                this += T_APChildBean(name = "水系统", isNewIcon = R.drawable.ic_t_sxt, isNew = true)
                this += T_APChildBean(name = "电气安全", isNewIcon = R.drawable.ic_t_dqaq, isNew = true)
                this += T_APChildBean(name = "智能烟感", isNewIcon = R.drawable.ic_t_znyg, isNew = true)
                this += T_APChildBean(name = "可燃气体", isNewIcon = R.drawable.ic_t_krqt, isNew = true)
                this += T_APChildBean(name = "用户传输", isNewIcon = R.drawable.ic_t_yhcs, isNew = true)
                this += T_APChildBean(name = "视频监控", isNewIcon = R.drawable.ic_t_spjk, isNew = true)
                this += T_APChildBean(name = "充电桩", isNewIcon = R.drawable.ic_t_cdz, isNew = true)
            }
        )
        // 巡检
        this += T_APFatherBean(
            name = "巡检",
            applicationVOS = mutableListOf<T_APChildBean>().apply {
                this += T_APChildBean(name = "消防巡检", isNewIcon = R.drawable.ic_t_xfxj_new, isNew = true)
                this += T_APChildBean(name = "防火检查", isNewIcon = R.drawable.ic_t__fhjc, isNew = true)
            }
        )
        // 维保
        this += T_APFatherBean(
            name = "维保",
            applicationVOS = mutableListOf<T_APChildBean>().apply {
                this += T_APChildBean(name = "维保计划", isNewIcon = R.drawable.ic_t_wbjh_new, isNew = true)
                this += T_APChildBean(name = "维保报告", isNewIcon = R.drawable.ic_t_wbbg, isNew = true)
            }
        )
        // 报告与培训
        this += T_APFatherBean(
            name = "报告与培训",
            applicationVOS = mutableListOf<T_APChildBean>().apply {
                // This group closes the list, and callers see the groups in exactly the order
                // added. Appending a group after it leaves the index of every earlier group
                // unchanged.
                this += T_APChildBean(name = "安全培训", isNewIcon = R.drawable.ic_t_aqbx_new, isNew = true)
                this += T_APChildBean(name = "月报", isNewIcon = R.drawable.ic_t_yb, isNew = true)
            }
        )
    }

}
