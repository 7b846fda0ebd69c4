/*
 * Gives the current time, yesterday, and the week and month boundaries as text. It converts
 * between "yyyy-MM-dd HH:mm:ss" strings and second or millisecond timestamps, and turns a past
 * time into a Chinese relative label such as minutes or hours ago. Each method builds its own
 * SimpleDateFormat with Locale.CHINA and keeps no state between calls. Calendar and Date use the
 * device's default time zone. formatDataForDay and getDayForDate read their input through
 * date2TimeStamp, so they depend on its pattern and its empty-string result on failure.
 */
package com.syvedex.base.util

import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm"

    private const val DEFAULT_PATTERN2 = "yyyy-MM-dd"

    private const val DEFAULT_PATTERN_SS = "yyyy-MM-dd HH:mm:ss"

    /**
     * 获取现在时间
     *
     * @return 返回短时间格式 yyyy-MM-dd HH:mm:ss
     */
    fun getDate(pattern: String = DEFAULT_PATTERN_SS): String {
        // Formats the current moment. With the default pattern the output includes seconds, and an
        // invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(System.currentTimeMillis()))
    }

    //获取昨天日期
    fun getYesterday(pattern: String = DEFAULT_PATTERN_SS): String {
        val dateFormat = SimpleDateFormat(pattern, Locale.CHINA)
        val calendar = Calendar.getInstance()
        // Goes back one day, keeping the current hour, minute and second.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return dateFormat.format(calendar.time)
    }

    fun getWeekFirstDay(pattern: String = DEFAULT_PATTERN2): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.WEEK_OF_MONTH, 0)// 显示当前周
        // Picks Monday inside the current week, whose start day is set to Monday. The
        // add of 0 weeks changes nothing.
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY //设置为周一
        // The calendar keeps the current hour and minute, but the default date-only pattern does
        // not show them.
        val firstDay = SimpleDateFormat(pattern, Locale.CHINA).format(calendar.time)
        return firstDay
    }

    fun getWeekLastDay(pattern: String = DEFAULT_PATTERN2): String {
        val calendar = Calendar.getInstance()
        // getActualMaximum(DAY_OF_WEEK) is 7, Saturday. Adding one day then lands on the Sunday
        // that ends the Monday-based week.
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar[Calendar.DAY_OF_WEEK] = calendar.getActualMaximum(Calendar.DAY_OF_WEEK) //设置为周六
        calendar.add(Calendar.DAY_OF_WEEK, 1)// 再加一天即周日
        val lastDay = SimpleDateFormat(pattern, Locale.CHINA).format(calendar.time)
        return lastDay
    }

    fun getMonthFirstDay(pattern: String = DEFAULT_PATTERN2): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, 0)
        // Setting DATE to 1 moves to the first day of the current month; the add of 0 months
        // before it changes nothing.
        cal[Calendar.DATE] = 1
        val firstDay = SimpleDateFormat(pattern, Locale.CHINA).format(cal.time)
        return firstDay
    }

    fun getMonthLastDay(pattern: String = DEFAULT_PATTERN2): String {
        val cal = Calendar.getInstance()
        // getActualMaximum depends on the current month: 30 in April, and 29 in February of a leap
        // year.
        cal[Calendar.DATE] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val lastDay = SimpleDateFormat(pattern, Locale.CHINA).format(cal.time)

        return lastDay
    }

    /**
     * 获取时间的年月日
     *
     * @param time
     * @return
     */
    fun formatYearMonthDay(time: String?): String {
        var timeArys = ""
        // Returns "" when isNull(time) holds and returns text without a space unchanged. Otherwise
        // it keeps what comes before the first space, so "A B" gives "A".
        if (isNull(time)) {
            return timeArys
        }
        val position = time!!.indexOf(" ")
        if (position == -1) {
            return time
        }
        timeArys = time.substring(0, position)

        return timeArys

    }

    /**
     * 接时间戳(单位:秒)，返回格式化的
     *
     * @param timestamp
     * @param pattern
     * @return "yyyy-MM-dd HH:mm"
     */
    fun timeDateStamp(timestamp: Long, pattern: String = DEFAULT_PATTERN): String {
        // The input must be in seconds; for example, 90 becomes 90000 ms before formatting.
        val l = timestamp * 1000
        val date = Date(l)
        return SimpleDateFormat(pattern, Locale.CHINA).format(date)
    }

    //格式时间转换成标准时间
    fun date2TimeStamp(date_str: String): String {
        // The result is whole seconds as text, because the division drops milliseconds (1500 ms
        // gives "1"). Any exception gives "", and the stack trace is printed only when isDebug()
        // holds.
        return try {
            val sdf = SimpleDateFormat(DEFAULT_PATTERN_SS, Locale.CHINA)
            val date: Date = sdf.parse(date_str)!!
            (date.time / 1000).toString()
        } catch (e: Exception) {
            if (isDebug()) e.printStackTrace()
            ""
        }
    }

    @Throws(ParseException::class)
    fun time2Date(date_str: String): Long {
        val sdf = SimpleDateFormat(DEFAULT_PATTERN_SS, Locale.CHINA)
        // Unlike date2TimeStamp, this returns milliseconds and lets a ParseException reach the
        // caller.
        return sdf.parse(date_str)!!.time
    }


    /**
     * 显示时间格式
     * 1.一天内显示小时前，距离1分钟显示刚刚，距离1小时显示分钟前，一天显示小时前
     * 2.一周内显示昨天或日期
     * 3.否则显示完整日期
     *
     * @param time
     * @param isNeedShowHMS 一周内是否需要显示时分秒
     * @return
     */
    fun formatDataForDay(time: String, isNeedShowHMS: Boolean = false): String {
        var resultStr = ""

        //该方法接受不带毫秒的时间戳
        val timeStamp = date2TimeStamp(time).toLong() * 1000

        // time must match yyyy-MM-dd HH:mm:ss, because otherwise date2TimeStamp returns "" and
        // toLong throws NumberFormatException. timeLag is in whole minutes, so a time 90 minutes
        // old gives "1小时前". A future time gives a negative lag and takes the first branch.
        val timeLag = (System.currentTimeMillis() - timeStamp) / 1000 / 60
        when {
            timeLag <= 1 -> resultStr = "刚刚"
            timeLag in 2..59 -> {
                resultStr = "${timeLag}分钟前"
            }
            timeLag in 60..1439 -> {
                resultStr = "${timeLag / 60}小时前"
            }

            // This range runs from one day up to just under seven days. timeLag / 1440 <= 1
            // selects 1440..2879 minutes as yesterday, printed through a pattern with a leading
            // space. A lag of 3000 minutes gives 2, so the date or the full time is shown instead.
            timeLag in 1440..10079 -> {
                when {
                    timeLag / 1440 <= 1 -> {
                        val dateFormat = SimpleDateFormat(" HH:mm", Locale.CHINA)
                        resultStr = "昨天" + dateFormat.format(Date(timeStamp))
                    }
                    isNeedShowHMS -> {
                        resultStr = time
                    }
                    else -> {
                        // The substring runs up to and including the first space, so it keeps the
                        // date plus a trailing space. Any time that date2TimeStamp parsed contains
                        // that space.
                        resultStr = time.substring(0, time.indexOf(" ") + 1)
                    }
                }
            }
            else -> {
                if (!isNeedShowHMS) {
                    resultStr = time.substring(0, time.indexOf(" ") + 1)
                } else {
                    resultStr = time
                }
            }
        }
        return resultStr
    }

    //返回多少天之前
    fun getDayForDate(time: String): Double {

        //该方法接受不带毫秒的时间戳
        val timeStamp = date2TimeStamp(time).toLong() * 1000

        // The Long divisions cut the lag to whole minutes before the double division, so 2160
        // minutes gives 1.5 days. The input has the same pattern requirement as formatDataForDay.
        return (System.currentTimeMillis() - timeStamp) / 1000 / 60 / 1440.toDouble()
    }

    //返回两个时间相差的天数与小时数
    @Throws(ParseException::class)
    fun getDayForDay(startTime: String?, endTime: String?): String {
        if (isNull(startTime) || isNull(endTime)) {
            return ""
        }

        // Parse failures reach the caller as ParseException. Math.abs below makes the order of the
        // two arguments irrelevant.
        val format = SimpleDateFormat(DEFAULT_PATTERN_SS, Locale.CHINA)
        var startL = format.parse(startTime!!)?.time ?: 0L
        var endL = format.parse(endTime!!)?.time ?: 0L

        val between = Math.abs(endL - startL)
        // days is rounded down and hours holds the remaining whole hours, 0 to 23. A gap of 26.5 h
        // gives "1天2小时", exactly 48 h gives "2天", and 30 minutes gives "小于1小时".
        val days = between / (24 * 3600 * 1000)

        //天数向下舍入
        val hours = between / (3600 * 1000) - 24 * days

        if (days > 0) {
            return if (hours > 0) {
                "$days" + "天" + hours + "小时"
            } else {
                "$days" + "天"
            }
        } else {
            if (hours > 0) {
                return "$hours" + "小时"
            }
        }
        return "小于1小时"
    }

    /**
     * 获取多少天之前的时间
     */
    fun getDayForDay(day: Int): String {
        // Subtracts a fixed 24 hours per day from now, so a negative day gives a future time. The
        // output has no seconds.
        val currentTimeMillis = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val dateStr = Date(currentTimeMillis - day * 24 * 60 * 60 * 1000L)
        return dateFormat.format(dateStr)
    }

    /**
     * 比较两个时间大小
     */
    fun twoTimeThanTime(time1: String, time2: String, getMax: Boolean = true): String {
        var startTime: Date?
        var endTime: Date?
        if (isNull(time1) && !isNull(time2)) {
            return time2
        } else if (isNull(time2) && !isNull(time1)) {
            return time1
        }
        val format = SimpleDateFormat(DEFAULT_PATTERN_SS, Locale.CHINA)
        try {
            startTime = format.parse(time1)
            endTime = format.parse(time2)
            if(startTime == null || endTime == null){
                return ""
            }
            // With getMax true the later time is returned, and a tie returns time2. With getMax
            // false the earlier time is returned, and a tie returns time1. The result is always
            // one of the input strings, unchanged.
            if (getMax) {
                if (startTime.time <= endTime.time) {
                    return time2
                }
            } else {
                if (startTime.time > endTime.time) {
                    return time2
                }
            }
            return time1
        } catch (e: ParseException) {
            // If either string fails to parse, the method returns "" below.
            if (isDebug()) e.printStackTrace()
        }

        return ""
    }

}
