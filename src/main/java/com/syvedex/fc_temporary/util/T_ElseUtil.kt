/*
 * Builds fixed lists that feed screens and pickers: numbered test strings, five category labels,
 * hourly start and end times, sample image entries with absolute storage paths, two filter option
 * sets, home classify tiles and system choices. Every method allocates and returns a new list, so
 * callers can change a result without affecting later calls. The object holds no state.
 */
package com.syvedex.fc_temporary.util

import com.syvedex.base.content.PickerViewDataBean
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_HomeClassifyBean
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_PicItemBean
import com.syvedex.fc_temporary.content.T_PushSetTimeBean
import com.syvedex.fc_temporary.content.T_TaskPopBean
import java.io.File

/**
 * 一些杂的方法的集合
 */
object T_ElseUtil {
    /**
     * ##### 一组 测试 数据
     *
     * @param count :... 数据 个数
     *
     */
    fun getTestData(count: Int = 10): ArrayList<String> {
        val da: ArrayList<String> = ArrayList()
        // A count of 0 or less gives an empty list. For example, count 3 gives item1, item2,
        // item3.
        for (index in 0 until count) {
            da.add("item${index + 1}")
        }
        return da
    }

    fun getDefaultTKV(): java.util.ArrayList<T_KVBean> {
        val kvList = java.util.ArrayList<T_KVBean>()
        // Only name is set, so all other fields keep their defaults. The order is fixed at five
        // entries.
        kvList
            .add(T_KVBean(name = "油烟"))
        kvList.add(T_KVBean(name = "吸烟"))
        kvList
            .add(T_KVBean(name = "水蒸气"))
        kvList.add(T_KVBean(name = "粉尘"))
        kvList
            .add(T_KVBean(name = "其他"))
        return kvList
    }


    fun getStartListData(): ArrayList<T_PushSetTimeBean> {
        val startListData = ArrayList<T_PushSetTimeBean>()
        // Gives 24 entries from 00:00 through 23:00.
        for (index in 0 until 24) { // 0-23
            var itemStr: String = index.toString()
            // Pads single digits to two places, so 5 becomes "05:00" and 10 stays "10:00".
            if (index <= 9) {
                itemStr = "0$index"
            }
            startListData.add(T_PushSetTimeBean(itemStr + ":00"))
        }
        return startListData
    }

    fun getEndListData(): ArrayList<T_PushSetTimeBean> {
        val startListData = ArrayList<T_PushSetTimeBean>()
        for (index in 0 until 24) { // 0-23
            var itemStr: String = index.toString()
            if (index <= 9) {
                itemStr = "0$index"
            }
            // The same index in both lists spans one hour; index 8 gives 08:00 here and 08:59 in
            // getStartListData.
            startListData.add(T_PushSetTimeBean(itemStr + ":59"))
        }
        return startListData
    }


    /**
     * 3 1 2
     */
    fun getTestTroublePicData(): List<T_PicItemBean> {
        // Creating a File does not check that the path exists. Each group is ordered 3, 1, 2 and
        // then 3, 2, 1.
        return arrayListOf(
            T_PicItemBean("", null, File("/storage/emulated/0/wb/ic_t_yhxq3.jpg"), 0, 2),
            T_PicItemBean("", null, File("/storage/emulated/0/wb/ic_t_yhxq1.jpg"), 0, 2),
            T_PicItemBean("", null, File("/storage/emulated/0/wb/ic_t_yhxq2.jpg"), 0, 2),
            T_PicItemBean("", null, File("/storage/emulated/0/wb/ic_t_whxct3.jpg"), 0, 2),
            T_PicItemBean("", null, File("/storage/emulated/0/wb/ic_t_whxct2.jpg"), 0, 2),
            T_PicItemBean("", null, File("/storage/emulated/0/wb/ic_t_whxct1.jpg"), 0, 2)
        )
    }

    /**
     *
     * @return ArrayList<T_TaskPopBean>
     */
    fun getTroubleLyData(): ArrayList<T_TaskPopBean> {
        val list = arrayListOf<T_TaskPopBean>()
        // The -1 entry stands for all and comes before the codes 0 to 3.
        list.add(T_TaskPopBean("全部", -1))
        list.add(T_TaskPopBean("物联网检测", 0))
        list.add(T_TaskPopBean("人工上报", 1))
        list.add(T_TaskPopBean("智能模型判定", 2))
        list.add(T_TaskPopBean("智能视频终端", 3))
        return list
    }

    /**
     *
     * @return ArrayList<T_TaskPopBean>
     */
    fun getTroubleDateData(): ArrayList<T_TaskPopBean> {
        val list = arrayListOf<T_TaskPopBean>()
        // The same -1 all entry leads here, followed by codes 0 and 1.
        list.add(T_TaskPopBean("全部", -1))
        list.add(T_TaskPopBean("正常", 0))
        list.add(T_TaskPopBean("逾期", 1))
        return list
    }

    fun getNHClassifyData(): ArrayList<T_HomeClassifyBean> {
        val classifyList = arrayListOf<T_HomeClassifyBean>()
        // The numeric ids 0 to 3 match each tile's list position.
        classifyList.add(T_HomeClassifyBean("建筑物", R.drawable.ic_t_jzw_nh, 0))
        classifyList.add(T_HomeClassifyBean("设备监测", R.drawable.ic_t_sbjc_nh, 1))
        classifyList.add(T_HomeClassifyBean("统计分析", R.drawable.ic_t_tjfx_nh, 2))
        classifyList.add(T_HomeClassifyBean("安全管理", R.drawable.ic_t_aqgl_nh, 3))
        return classifyList
    }

    fun getNHChangeSystemData(): ArrayList<PickerViewDataBean> {
        var list = arrayListOf<PickerViewDataBean>()
        // The keys here are strings starting at "1", unlike the integer codes starting at -1 or 0
        // in the other lists.
        list.add(PickerViewDataBean("1", "消防系统"))
        list.add(PickerViewDataBean("2", "安防系统"))
        list.add(PickerViewDataBean("3", "其他系统"))
        return list
    }


}
