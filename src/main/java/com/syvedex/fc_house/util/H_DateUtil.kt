package com.syvedex.fc_house.util

import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.DateUtil
import com.syvedex.base.util.sys.L
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object H_DateUtil {

    /**
     * 获取某日的开始时间到结束时间的字符串
     * @param dateStr String?  传值为null 的话 取系统时间 如果不为null 就期望格式为 yyyy-MM  例如 2020-06
     * @param fix String
     * @return String
     */
    fun getDateStartTimeAndEndTimeStr(dateStr: String?, fix: String = "-"): String {

        var date = dateStr
        if (date.isNull()) {
            // A null date becomes the current month as yyyy-MM.
            date = DateUtil.getDate("yyyy-MM")
        }

        // The start half is the first day of the month. For "2020-06" the result is "2020-06-01
        // 00:00:00 - 2020-06-30 23:59:59".
        return "$date${fix}01 00:00:00 - ${getEndDateForCheckDate(date!!, fix)}"
    }

    /**
     * 获取某月最后一天的结束时间的字符串 yyyy-mm-dd 23:59:59
     * @param date String?  传值为null 的话 取系统时间 如果不为null 就期望格式为 yyyy-MM  例如 2020-06
     * @param fix String  分割字符 默认 -
     * @return String
     */
    fun getEndDateForCheckDate(date: String?, fix: String = "-"): String {

        return try {

            val newDate = if (date.isNull()) DateUtil.getDate("yyyy-MM-dd") else date!!

            // Only the first two parts are read. Fewer than two parts, or non-numeric ones, throw
            // and fall back to today's date with 23:59:59.
            val list = newDate.split(fix)
            val year = list[0]
            val month = list[1]
            val cal = Calendar.getInstance()
            cal.set(Calendar.DATE, 1) // 先置为 1 号，避免切换月份时日期溢出
            cal.set(Calendar.YEAR, year.toInt()) // 指定年
            cal.set(Calendar.MONTH, month.toInt() - 1) // 月份从 0 开始 0-11
            // For "2020-02" this picks the 29th, because 2020 is a leap year.
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH)) // 设置为某个月最后一天

            // The time of day is appended as fixed text and is never taken from cal.
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.time) + " 23:59:59"

        } catch (e: Exception) {
            "${DateUtil.getDate("yyyy-MM-dd")} 23:59:59"
        }

    }

    /**
     * 获取一个月的开始Calendar 和 结束Calendar
     * @param dateStr String
     * @param fix String
     * @return Pair<Calendar, Calendar>
     */
    fun getStartAndEndCalendar(dateStr: String, fix: String = "-"): Pair<Calendar, Calendar> {
        val list = dateStr.split(fix)
        val year = list[0]
        val month = list[1].toInt() - 1
        // Only year, month and day are set. Both calendars keep the current hour, minute and
        // second from getInstance().
        val calS = Calendar.getInstance().apply {
            set(Calendar.YEAR, year.toInt()) // 指定年
            set(Calendar.MONTH, month) // 月份从 0 开始 0-11
            set(Calendar.DATE, 1)  // 月初 日 为 1
        }

        val calE = Calendar.getInstance().apply {
            set(Calendar.DATE, 1) // 先置为 1 号，避免切换月份时日期溢出
            set(Calendar.YEAR, year.toInt()) // 指定年
            set(Calendar.MONTH, month) // 月份从 0 开始 0-11
            set(Calendar.DATE, getActualMaximum(Calendar.DAY_OF_MONTH))
        }

        return Pair(calS, calE)
    }

    /**
     * 判断某月最后一天与当前时间相差的天数是否不大于 minTime
     * @param dateStr String 判断的时间 yyyy-mm 格式
     * @param minTime Int 相差天数的上限
     * @return Boolean
     */
    fun getDateCall(dateStr: String?, minTime: Int = 1): Boolean {
        // A null month never counts as due.
        if (dateStr.isNull()) {
            return false
        }

        val calE = getStartAndEndCalendar(dateStr!!).second

        // calE carries the current time of day, so the gap is just under a whole number of days,
        // and ceil rounds it up. Suppose today is the 28th and dateStr is "2020-06". The last day
        // is the 30th, which gives 2. A past month gives zero or less, so it returns true.
        val day = Math.ceil(((calE.time.time - System.currentTimeMillis()) / (1000 * 3600 * 24.0))).toInt()

        if (isDebug()) {
            val dataE = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calE.time) + " 23:59:59"

            L.i("当前时间 与 $dataE 相差 $day 天")
        }

        return day <= minTime
    }

    /**
     *
     * 根据时间戳获取时间
     * @param dateStr Long 时间戳
     * @return String 返回结果 如 12月
     */
    fun getDateNumber(dateStr: Long, pattern: String = "MM月"): String {
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(dateStr))
    }


    /**
     * 格式化时间为"00:00"或"昨天 00:00"或原时间
     */
    fun formatDataForDay(time: String?): String {

        // A null time falls back to DateUtil.getDate() with its default pattern.
        val timeStr = time ?: DateUtil.getDate()

        val result = formatDataForDay2(timeStr)
        L.d("$time formatDataForDay ---> $result")
        return result

    }

    private fun formatDataForDay2(time: String): String {
        return try {
            val today = DateUtil.getDate("yyyy-MM-dd")
            val yesterday = DateUtil.getYesterday("yyyy-MM-dd")

            // The input must be "date time" split by a space. Without a space, indexOf is -1 and
            // substring throws, so the input is returned unchanged. Dropping the last 3 chars
            // turns "2020-06-28 14:05:33" into "14:05".
            val dTime = time.substring(0, time.indexOf(" "))
            if (dTime == today) {
                time.substring(time.indexOf(" ") + 1, time.length - 3)
            } else if (dTime == yesterday) {
                "昨天 " + time.substring(time.indexOf(" ") + 1, time.length - 3)
            } else {
                time
            }
        } catch (e: Exception) {
            if (isDebug()) {
                e.printStackTrace()
            }
            time
        }
    }
}
