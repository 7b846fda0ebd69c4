/*
 * A single shared instance wraps the device's default NFC adapter and offers support checks, a
 * settings prompt, foreground dispatch, and reading and writing tags from the intents that
 * dispatch delivers. initDefaultNFC must run before checkHasNFC, checkNFCState or
 * checkOpPermission, because each of them goes through check(). The other methods only test
 * whether the stored adapter is null, so before initialisation they act as if there is no NFC. The
 * adapter and the init flag live in the one instance, so every caller sees the same state.
 */
package com.syvedex.fc_temporary.view.nfc

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.isAppInstalled
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.isStandardData
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.RomUtil

class T_NFCHelp {

    /**
     * Set only by initDefaultNFC and never cleared, so it stays true even when no adapter was
     * found.
     */
    private var hasInitNFC = false
    private var nfcAdapter: NfcAdapter? = null

    /**
     * The holder object is initialised on first access to instance, so the single T_NFCHelp is
     * created lazily by the JVM's class initialisation.
     */
    private object BUILDER {
        val builder = T_NFCHelp()
    }

    companion object {
        private const val NFC_PACKAGE_NAME = "eu.dedb.nfc.service"

        val instance: T_NFCHelp get() = BUILDER.builder
    }

    fun initDefaultNFC(context: Context): T_NFCHelp {
        hasInitNFC = true
        // This is null on hardware without NFC, and every later call then treats the device as
        // NFC-less.
        nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        return this
    }

    val defaultNFC: NfcAdapter? get() = nfcAdapter

    private fun check() {
        if (!hasInitNFC) throw kotlin.NullPointerException("Please call the \"initDefaultNFC()\" method!")
    }

    fun checkHasNFC(context: Context): Boolean {
        check()
        // The result is true if an adapter exists or if the named package is installed.
        return nfcAdapter != null || context.isAppInstalled(NFC_PACKAGE_NAME)
    }

    val isOpenNFC: Boolean get() = nfcAdapter != null && nfcAdapter!!.isEnabled

    fun checkNFCState(
        context: Context,
        isOKBlock: (() -> Unit)? = null,
        downBlock: (() -> Unit)? = null,
        cancelBlock: (() -> Unit)? = null
    ) {
        check()
        // The no-NFC case and the enabled case both run isOKBlock. The dialog appears only when
        // support is reported but the adapter is missing or disabled.
        if (!checkHasNFC(context)) {
            isOKBlock?.invoke()
        } else if (!isOpenNFC) {
            // The first lambda is tied to the go-to-settings choice and the second to cancel.
            // Opening the settings page is left to downBlock.
            SystemDialog(context, cancelable = false).showDialog2({ downBlock?.invoke() }, { cancelBlock?.invoke() },
                    "NFC未开启，请到设置中开启", "转到NFC设置", "取消")
        } else {
            isOKBlock?.invoke()
        }
    }

    /**
     * NFC调度系统是有优先级的:foreground > system,当前台activity进行前台调度时,一系统调度将会屏蔽
     * @param targetActivity 需要前台调度的Activity
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun enableNfcForegroundDispatch(targetActivity: Activity) {
        if (nfcAdapter != null && nfcAdapter!!.isEnabled) {
            // SINGLE_TOP makes the tag intent reach the running activity through onNewIntent
            // instead of starting a new copy.
            val intent = Intent(targetActivity, targetActivity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val pendingIntent = PendingIntent.getActivity(targetActivity, 0, intent, 0)
            // With null filters, the tech list decides matching: a tag is dispatched only if it
            // supports every tech in the inner array, here both NfcA and Ndef.
            nfcAdapter?.enableForegroundDispatch(targetActivity, pendingIntent, null, arrayOf(arrayOf(NfcA::class.java.name, Ndef::class.java.name)))
        }
    }

    /**
     * @param targetActivity Activity
     */
    fun disableNfcForegroundDispatch(targetActivity: Activity) {
        // Pair this with enableNfcForegroundDispatch, for example in onPause against onResume, on
        // the same activity.
        if (nfcAdapter != null && nfcAdapter!!.isEnabled) {
            nfcAdapter?.disableForegroundDispatch(targetActivity)
        }
    }

    /**
     * 跳转到NFC设置页面
     * @param any Activity, Fragment, Context or View
     */
    fun jumpToOpenNfcPage(any: Any) {
        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
        // Activity is tested before Context because an Activity is also a Context. Fragment must
        // be tested separately because it is not a Context.
        if (any is Activity) any.startActivity(intent)
        else if (any is Fragment) any.startActivity(intent)
        else if (any is Context) any.startActivity(intent)
        else if (any is View) any.context.startActivity(intent)
        else {
            L.e("\"activityOrFragment\" is not Activity or Fragment")
            showToast("打开失败，请到设置中手动将NFC打开！")
        }
    }

    /**
     * @param intent Intent
     */
    fun readNfcData(intent: Intent): String {
        try {
            val resolveInfo = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            if (resolveInfo != null) {
                // Only the first record of the first message is read. A text record gives its text
                // without the status byte and language code; any other payload is decoded with the
                // default charset. A missing extra or any exception returns "".
                val ndefMessages = resolveInfo[0] as NdefMessage
                val record = ndefMessages.records[0] // 第一個元素裡的內容 以byte[]轉出
                if (record != null) {
                    val payload = record.payload // 內容
                    if (record.tnf == NdefRecord.TNF_WELL_KNOWN && record.type.contentEquals(NdefRecord.RTD_TEXT) && payload.isNotEmpty()) {
                        val status = payload[0].toInt()
                        // The low six bits give the language-code length. For example, a status
                        // byte of 0x02 means "en", so the text starts at index 3 and is read as
                        // UTF-8.
                        val langLength = status and 0x3f
                        val charset = if ((status and 0x80) != 0) Charsets.UTF_16 else Charsets.UTF_8
                        return String(payload, 1 + langLength, payload.size - 1 - langLength, charset)
                    }
                    // Non-text records are decoded with the platform default charset.
                    return String(payload)
                }
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * 写nfc数据
     * @param data String 数据
     * @param intent Intent
     * @return 是否写入成功
     */
    fun writeNfcData(data: String, intent: Intent): Boolean {
        try {
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            // Ndef.get gives null for a tag without NDEF, so connect throws. Every failure is
            // logged and returns false.
            val ndef = Ndef.get(tag)
            try {
                ndef.connect()
                // A null language makes createTextRecord use the default locale's language.
                val records = arrayOf(NdefRecord.createTextRecord(null, data))
                val message = NdefMessage(records)
                ndef.writeNdefMessage(message)
            } finally {
                try {
                    // The safe call handles a null ndef, so the finally block cannot hide the
                    // original exception with its own null error.
                    ndef?.close()
                } catch (ignored: Exception) {
                }
            }
            L.i("写nfc数据 Success")
            return true
        } catch (e: Exception) {
            if (isDebug()) e.printStackTrace()
            L.e("写nfc数据 Failed")
            return false
        }
    }

    fun readNfcId(intent: Intent): String {
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        // A missing tag extra throws here. Unlike the read and write methods, this exception is
        // not caught.
        val id = tag!!.id
        return byteArrayToHexString(id)
    }

    /**
     * 比特位转16进制
     * @param inarray ByteArray
     * @return String
     */
    private fun byteArrayToHexString(inarray: ByteArray): String {
        var i: Int
        var j: Int
        var `in`: Int
        val hex = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F")
        var out = ""
        j = 0
        while (j < inarray.size) {
            // Masking turns the signed byte into the range 0 to 255. For example, byte -1 becomes
            // 255 and gives "FF", and 0x0A gives "0A". Output is uppercase with two characters per
            // byte, and an empty id gives "".
            `in` = inarray[j].toInt() and 0xff
            i = `in` shr 4 and 0x0f
            out += hex[i]
            i = `in` and 0x0f
            out += hex[i]
            ++j
        }
        return out
    }

    /**
     * 是否是标准nfc数据
     * @param tag String
     * @param nfcId String
     * @return Boolean
     */
    fun isStandardNFCData(tag: String, nfcId: String): Boolean {
        // The checks run in order: the tag must not be null, must pass the isStandardData check
        // with the given marker, and the id must not be null.
        if (isNull(tag)) return false
        if (!tag.isStandardData("zxzx")) return false
        if (isNull(nfcId)) return false
        return true
    }

    /**
     * 是否有权限
     * @return Boolean
     */
    fun checkOpPermission(context: Context, op: Int = 10016): Boolean {
        // On non-MIUI ROMs, or when checkHasNFC is false, the method returns true without checking
        // anything.
        var result = true
        if (RomUtil.isMiui() && checkHasNFC(context)) { // 针对MIUI
            try {
                val localAppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // checkOpNoThrow(int, int, String) is looked up by reflection and called with the
                // given op code, this process's uid and the package name.
                val m = localAppOpsManager.javaClass.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                val o = m.invoke(localAppOpsManager, op, android.os.Process.myUid(), context.packageName)
                // Only MODE_ALLOWED counts as granted.
                if (o is Int && o == AppOpsManager.MODE_ALLOWED) {
                    return true
                }
            } catch (e: Exception) {
                if (isDebug()) e.printStackTrace()
            }
            // Reached for any other mode, a non-Int result, or a reflection failure, so these
            // cases all return false.
            result = false
        }
        return result
    }
}
