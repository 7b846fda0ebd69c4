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
        // The team comes from T_UserUtil.getOrgId() rather than a parameter, so callers cannot ask
        // for another team's list.
        return getHttpClient().getAPList(map.also {
            it["teamId"] = T_UserUtil.getOrgId()
        })
    }

    /**
     * Builds the menu locally, with no request: five groups of 4, 7, 2, 2 and 2 items, 17 in all,
     * kept in the order added. Every item sets showNum = true and names a drawable, so a new item
     * needs a matching R.drawable entry.
     */
    fun getTestData() = mutableListOf<T_APFatherBean>().apply {
        // 报警
        this += T_APFatherBean(
            name = "报警",
            data = mutableListOf<T_APChildBean>().apply {
                this += T_APChildBean(name = "火警", resId = R.drawable.ic_t_hj, showNum = true)
                this += T_APChildBean(name = "上报故障", resId = R.drawable.ic_t_gz, showNum = true)
                this += T_APChildBean(name = "隐患", resId = R.drawable.ic_t_task_yh, showNum = true)
                this += T_APChildBean(name = "工单", resId = R.drawable.ic_t_gd_new, showNum = true)
            }
        )
        // 检测
        this += T_APFatherBean(
            name = "检测",
            data = mutableListOf<T_APChildBean>().apply {
                this += T_APChildBean(name = "水系统", resId = R.drawable.ic_t_sxt, showNum = true)
                this += T_APChildBean(name = "电气安全", resId = R.drawable.ic_t_dqaq, showNum = true)
                this += T_APChildBean(name = "智能烟感", resId = R.drawable.ic_t_znyg, showNum = true)
                this += T_APChildBean(name = "可燃气体", resId = R.drawable.ic_t_krqt, showNum = true)
                this += T_APChildBean(name = "用户传输", resId = R.drawable.ic_t_yhcs, showNum = true)
                this += T_APChildBean(name = "视频监控", resId = R.drawable.ic_t_spjk, showNum = true)
                this += T_APChildBean(name = "充电桩", resId = R.drawable.ic_t_cdz, showNum = true)
            }
        )
        // 巡检
        this += T_APFatherBean(
            name = "巡检",
            data = mutableListOf<T_APChildBean>().apply {
                this += T_APChildBean(name = "消防巡检", resId = R.drawable.ic_t_xfxj_new, showNum = true)
                this += T_APChildBean(name = "防火检查", resId = R.drawable.ic_t__fhjc, showNum = true)
            }
        )
        // 维保
        this += T_APFatherBean(
            name = "维保",
            data = mutableListOf<T_APChildBean>().apply {
                this += T_APChildBean(name = "维保计划", resId = R.drawable.ic_t_wbjh_new, showNum = true)
                this += T_APChildBean(name = "维保报告", resId = R.drawable.ic_t_wbbg, showNum = true)
            }
        )
        // 报告与培训
        this += T_APFatherBean(
            name = "报告与培训",
            data = mutableListOf<T_APChildBean>().apply {
                this += T_APChildBean(name = "安全培训", resId = R.drawable.ic_t_aqbx_new, showNum = true)
                this += T_APChildBean(name = "月报", resId = R.drawable.ic_t_yb, showNum = true)
            }
        )
    }

}
