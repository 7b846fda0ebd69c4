/*
 * NFC scan screen that demands a login, plays a scan animation, and on a tag-discovery intent
 * opens a web page and closes. Both initView and onNewIntent send each intent through
 * checkIsNFCNewIntent. Foreground dispatch is turned on in onResume and off in onPause. onResume
 * also schedules a delayed NFC state check on the handler, and onDestroy cancels any pending work.
 */
package com.syvedex.fc_temporary.view.nfc

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.nfc.NfcAdapter
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.collection.ArrayMap
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.RomUtil
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import java.lang.ref.SoftReference

/**
 * NFC扫描页面
 */
class T_NFCActivity : T_BaseActivity<T_NFCActivity.T_NFCViewModel>() {

    companion object {
        /**
         * Launches this activity with the type stored under "type"; initView reads it back,
         * defaulting to -1.
         */
        fun nfc(context: Context, type: Int) {
            jumpActivity(
                context, T_NFCActivity::class.java, ArrayMap<String, Any>().apply {
                    put("type", type)
                }
            )
        }
    }

    private var handler: NfcHandler? = null

    /**
     * 绑定数据监听者
     */
    override fun bindObserver() {

    }

    private var jumpValue = -1

    /**
     * 只处理扫描不做其他处理
     */
    override fun initView() {
        handler = NfcHandler(this)
        jumpValue = intent.getIntExtra("type", -1)

        // Initializes the shared default adapter only while it is still null.
        if (T_NFCHelp.instance.defaultNFC == null) T_NFCHelp.instance.initDefaultNFC(this)
        setBarTitle("")
        findViewById<View>(R.id.nfc_include).setBackgroundColor(Color.parseColor("#333333"))
        findViewById<ImageView>(R.id.nfc_animPic).setImageResource(R.drawable.t_nfc_anim_list)
        // The cast throws unless the drawable set from t_nfc_anim_list is an AnimationDrawable.
        animationDrawable = findViewById<ImageView>(R.id.nfc_animPic).drawable as AnimationDrawable

        checkIsNFCNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        //检测当前nfc状态
        T_NFCHelp.instance.enableNfcForegroundDispatch(this)
        try {
            checkNfcState()
        } catch (e: Exception) {
            if (isDebug())e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        T_NFCHelp.instance.disableNfcForegroundDispatch(this)
    }

    /**
     * 延迟300毫秒后检查NFC状态
     */
    private fun checkNfcState() {
        // Runs 300 ms later. The first callback starts the animation and, except on MIUI, enables
        // dispatch again. The second calls jumpToOpenNfcPage, and the last one finishes the
        // activity.
        handler?.postDelayed({
            T_NFCHelp.instance.checkNFCState(this@T_NFCActivity,
                { startNfcAnim();if (!RomUtil.isMiui()) { T_NFCHelp.instance.enableNfcForegroundDispatch(this@T_NFCActivity) }},
                { T_NFCHelp.instance.jumpToOpenNfcPage(this@T_NFCActivity) }) { finish() }
        }, 300)
    }

    private var animationDrawable: AnimationDrawable? = null

    private class NfcHandler(activity: T_NFCActivity) : Handler() {

        private val soft by lazy {
            SoftReference(activity)
        }

        fun clear() {
            soft.clear()
        }
    }

    fun startNfcAnim() {
        // Skips start while the animation is running; a null drawable also passes this check, but
        // the safe call then does nothing.
        if (animationDrawable?.isRunning != true)
            animationDrawable?.start()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        checkIsNFCNewIntent(intent)
    }

    private fun checkIsNFCNewIntent(intent: Intent?) {
        //进入nfc页面时校验登录
        if (!T_UserUtil.isLogin()) {
            showToast("请登录后再操作！")
            L.i("未登录，不执行")
            finish();return
        }
        when (intent?.action) {
            // A discovered tag is logged with its data and id, then a web page opens and the
            // screen finishes; other or null actions are only logged.
            NfcAdapter.ACTION_TECH_DISCOVERED -> {
                L.i("nfcTag ---> ${T_NFCHelp.instance.readNfcData(intent)} nfcId ---> ${T_NFCHelp.instance.readNfcId(intent)}")
                    T_JsNativeActivity.startLoading(
                        this,
                        B_URL.serverRoot("http://192.168.166.119:8004/#/routingDetail?id=4633247459915595776&isUser=1")
                    )
                    finish()
            }
            else -> L.i("未知的NFC扫描类型")
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_t_nfc
    }

    override fun onDestroy() {
        super.onDestroy()
        animationDrawable?.stop()
        animationDrawable = null
        // A null token removes all pending callbacks, so the delayed state check cannot run after
        // destruction.
        handler?.removeCallbacksAndMessages(null)
        handler?.clear()
        handler = null
    }

    class T_NFCViewModel : T_ViewModel() {

    }
}
