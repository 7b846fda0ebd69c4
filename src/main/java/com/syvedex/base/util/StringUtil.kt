/*
 * Validation and display-formatting helpers for strings and numbers. getRealNeedStr chains them:
 * an input that isNull rejects gives "", a string that passes checkPhone comes back whole, and any
 * other string is shortened by getNeedCountStr.
 */
package com.syvedex.base.util

import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull

import java.text.DecimalFormat
import java.util.regex.Pattern

object StringUtil {


    /*验证手机号码*/
    @Suppress("NAME_SHADOWING")
    fun checkPhone(phone: String?): Boolean {
        // Exactly 11 digits, a 1 then 3 to 9: "13800000000" matches and "12800000000" does not.
        // Null is matched as "", so it always fails.
        val regex = "^[1][3456789][0-9]{9}$"
        val phone = if (phone == null) "" else phone
        return Pattern.compile(regex).matcher(phone).matches()
    }

    /*邮箱验证 */
    @Suppress("NAME_SHADOWING")
    fun checkEmail(email: String?): Boolean {
        val regex = "[a-zA-Z0-9][a-zA-Z0-9._-]{2,16}[a-zA-Z0-9]@[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)+"
        val email = if (email == null) "" else email
        return Pattern.compile(regex).matcher(email).matches()
    }

    /**
     * 匹配中文英文数字或下划线
     * @param s 字符串
     * @return boolean true 匹配成功
     */
    @Suppress("NAME_SHADOWING")
    fun checkTxtTrue(s: String): Boolean {
        var s = s
        if (isNull(s)) {
            return true
        }
        val pattern =
                Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#\$&*+=.|,:()\"'\n，。！、：（）“”《》？]+$")
        //剔除空字符串
        s = s.replace(" ".toRegex(), "")
        return pattern.matcher(s).matches()
    }


    /**
     * 根据需要显示的位数显示数据
     * @param str 需要截取的字符
     * @param needShowCount 需要显示的字符个数
     * @return
     */
    fun getNeedCountStr(
            str: String,
            needShowCount: Int = 10,
            suffixStr: String = "..."
    )
            : String {
        // With the default count of 10, "abcdefghijkl" becomes "abcdefghij..." and a string of
        // exactly 10 characters is unchanged.
        return if (str.length <= needShowCount) {
            str
        } else
            str.substring(0, needShowCount) + suffixStr
    }

    /**
     * 根据需要显示的位数显示数据
     * @param str 需要截取的字符
     * @param needShowCount 需要显示的字符个数
     * @return
     */
    fun getRealNeedStr(str: String?, needShowCount: Int = 10, suffixStr: String = "..."): String {
        return if (isNull(str)) {
            ""
        } else if (checkPhone(str)) {
            str!!
        } else {
            getNeedCountStr(str!!, needShowCount, suffixStr)
        }
    }

    fun doubleFro2(value: Double, pattern: String = "0.00", isNull: Boolean = false): String {
        val df = DecimalFormat(pattern)
        val r = df.format(value)
        return if (isNull) {
            // When isNull is set, a value that formats to the pattern itself becomes "". For
            // example, 0.0 with "0.00" gives "", while 3.14159 gives "3.14".
            if (r == pattern) "" else r
        } else {
            r
        }
    }




    /**
     * 处理电话号码，将 startIndex 到 endIndex 之间的字符替换为 str
     * @param phone
     * @return
     */
    fun formatPhoneNum(phone: String, startIndex: Int = 2, endIndex: Int = 9, str: String = "*******"): String {
        var rPhone = phone
        try {
            val top = phone.substring(0, startIndex)
            val bottom = phone.substring(endIndex, phone.length)
            // With the defaults, "13812345678" becomes "13*******78". A string shorter than
            // endIndex makes substring throw, and the phone is returned unchanged.
            rPhone = "$top$str$bottom"
        } catch (ignored: Exception) {
            if (isDebug()) {
                ignored.printStackTrace()
            }
        }

        return rPhone
    }
}
