/*
 * Builds fixed lists for screens: image sequences for the introduction pages, picker options for
 * the inspection query screen, and placeholder strings. It also maps a type number to a character
 * limit. Each call builds a new mutable list, so callers can change the result without affecting
 * later calls. No method reads shared state or needs a call order.
 */
package com.syvedex.fc_house.util

import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_PickerBean
import com.syvedex.fc_house.content.H_ViewChangeBean

object H_ElseUtil {

    /**
     * 获取介绍Home界面的数据
     * @return MutableList<H_ViewChangeBean>
     */
    fun getIntroduceHomeData(): MutableList<H_ViewChangeBean> {
        // Four images in display order; only the last two pass true and a title string.
        val datas = mutableListOf<H_ViewChangeBean>()

        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1, 750, 717, false))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_2, 750, 1285, false))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_3, 750, 443, true, "消防一体化服务"))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_4, 750, 412, true, "消防技术服务"))

        return datas
    }

    /**
     * 获取介绍Home界面的数据
     * @return MutableList<H_ViewChangeBean>
     */
    fun getIntroduceHomeData2(): MutableList<H_ViewChangeBean> {
        // Same shape as the first list, but every entry passes false and no title.
        val datas = mutableListOf<H_ViewChangeBean>()

        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1_1, 750, 954, false))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1_2, 750, 810, false))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1_3, 750, 750, false))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1_4, 750, 1387, false))

        return datas
    }

    /**
     * 获取介绍Home界面的数据
     * @return MutableList<H_ViewChangeBean>
     */
    fun getIntroduceHomeData3(): MutableList<H_ViewChangeBean> {
        val datas = mutableListOf<H_ViewChangeBean>()

        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1_11, 750, 418, false))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1_12, 750, 1074, false))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1_13, 750, 545, false))
        datas.add(H_ViewChangeBean(R.drawable.ic_h_aqgj_1_14, 750, 1361, false))

        return datas
    }


    /**
     * 获取巡检查询界面 月份 PICK 数据
     */
    fun getPickerMonthDataForCheck(): MutableList<H_PickerBean> {
        val datas = mutableListOf<H_PickerBean>()

        // The "-1" entry comes before months "1" to "12", giving 13 options in all.
        datas.add(H_PickerBean("-1", "全部"))
        for (i in 1..12) {
            datas.add(H_PickerBean("$i", "${i}月"))
        }

        return datas
    }

    /**
     * 获取巡检查询界面 状态 PICK 数据
     */
    fun getPickerStateDataForCheck(): MutableList<H_PickerBean> {
        val datas = mutableListOf<H_PickerBean>()

        // Ids are not contiguous because "2" is skipped, so 已预约 is id "1" at index 2 while 待签到 is
        // id "3" at index 3; map a selection by its id, not its index.
        datas.add(H_PickerBean("-1", "全部"))
        datas.add(H_PickerBean("0", "待预约"))
        datas.add(H_PickerBean("1", "已预约"))
        datas.add(H_PickerBean("3", "待签到"))
        datas.add(H_PickerBean("4", "检查中"))
        datas.add(H_PickerBean("5", "待确认"))
        datas.add(H_PickerBean("6", "已完成"))
        datas.add(H_PickerBean("7", "已过期"))

        return datas
    }


    /**
     * 获取测试数据
     * @param size Int 默认获取 10 条数据
     * @return MutableList<String>
     */
    fun getTestData(size: Int = 10): MutableList<String> {
        val datas = mutableListOf<String>()
        // Labels are 1-based, so size 3 gives item 1, item 2 and item 3; a size of zero or less
        // gives an empty list.
        for (i in 0 until size) {
            datas.add("item ${i + 1}")
        }
        return datas
    }


    /**
     * 获取单行最长支持的字符数据
     * @param type Int 类型
     * @return Int
     */
    fun getBarSelectedStrLength(type: Int): Int {
        // Unlisted types fall through to 20, so type 0 or 7 gives 20, while type 3 gives 6.
        return when (type) {
            1, 4, 5, 6 -> 12
            2, 3 -> 6
            else -> 20
        }
    }
}
