/*
 * Runs the app's startup screen: it picks a background, asks for privacy consent if none was
 * stored, then starts a one-second timer and asks the view model for data. Timer ticks run on a
 * background thread and are passed through StartHandler to the main thread. From the third tick
 * on, each tick asks the view model to decide where to go. The view model answers through signals
 * bound in bindObserver, and each answer opens a page and finishes this one, or shows an error
 * dialog. Every exit path calls cancelTimer, which tears down the handler, timer and task.
 */
package com.syvedex.fc_temporary.view.start

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ProgressBar
import androidx.collection.ArrayMap
import com.coorchice.library.SuperTextView
import com.syvedex.base.common.AppManager
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isFullScreen
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.tPrivacyimpl
import com.syvedex.fc_temporary.content.T_NewChangeSth
import com.syvedex.fc_temporary.dialog.T_PrivacyDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_AddTeamActivity
import com.syvedex.fc_temporary.viewmodel.start.T_StartViewModel
import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe

/**
 * @Description 程序启动类
 */
class T_StartActivity : T_BaseActivity<T_StartViewModel>() {

    /**
     * Created in initView and set to null by cancelTimer, so any tick that runs after cancelling
     * sends nothing.
     */
    private var handler: StartHandler? = null
    /**
     * Counts timer runs and is incremented after the message is sent. With ticks at 0, 1000 and
     * 2000 ms, index reaches 3 on the third run, so the handler is sure to see 3 or more from the
     * fourth tick (about 3000 ms).
     */
    private var index: Int = 0
    private var timer: Timer? = null
    private var timerIsRun = true
    /**
     * A TimerTask can be scheduled only once, so initStartData must run at most once per activity
     * instance.
     */
    private var task: TimerTask? = object : TimerTask() {
        override fun run() {
            // Runs on the Timer thread, so the work is handed to the main-thread handler as
            // message 0.
            handler?.sendEmptyMessage(0)
            index++
            L.i("http", "index ---> $index")
        }
    }

    override fun getContentView(): Int = R.layout.activity_t_start

    override fun initView() {
        // Uses the alternate drawable when isFullScreen reports a full-screen display.
        findViewById<View>(R.id.t_start_newBg).setBackgroundResource(
                if (isFullScreen()) R.drawable.ic_t_new_start_bgq else R.drawable.ic_t_new_start_bg)
        handler = StartHandler(this)
        timer = Timer()
        var againBtn = findViewById<SuperTextView>(R.id.t_start_againBtn)
        // Retry reverses what reqFailed did: it shows the progress bar, requests the data again
        // and hides the button.
        againBtn.click(block = {
            var bar = findViewById<ProgressBar>(R.id.t_start_bar)
            bar.show()
            vm?.getData()
            it.hidden()
        })
        // Runs last so that handler and timer exist before initStartData schedules the task.
        checkPrivacyState()
    }

    private fun checkPrivacyState() {
        val toDO: () -> Unit = {
            initStartData(false)
        }
        if (tPrivacyimpl.agreePrivacy()) {
            // Consent was stored earlier, so the SDK is not initialised again.
            toDO()
        } else {
            val dialog = T_PrivacyDialog()
            // Only the view with id dialog_privacy_downTxt counts as agreement, and any other
            // click closes the activity.
            dialog.setDialogChildClickListener { view, _ ->
                if (view?.id == R.id.dialog_privacy_downTxt) {
                    tPrivacyimpl.setPrivacy()
                    initStartData(true)
                } else finish()
            }
            dialog.show(supportFragmentManager, "T_PrivacyDialog")
        }
    }


    private fun initStartData(needInitSDK: Boolean = true) {
        if (needInitSDK) {
            tPrivacyimpl.init(applicationContext)
        }
        // The first tick fires at once, then every 1000 ms. After cancelTimer the timer is null
        // and nothing is scheduled.
        timer?.schedule(task, 0, 1000)
        timerIsRun = true
        val bar = findViewById<ProgressBar>(R.id.t_start_bar)
        bar.show()
        vm?.getData()
    }

    override val barState: Boolean
        get() = false

    override fun bindObserver() {
        vm?.apply {
            // Each navigation block calls finish, and the finish override also cancels the timer.
            toLoginPage.changeUI(this@T_StartActivity) {
                jumpByARouter("/temporary/T_LoginActivity")
                finish()
            }
            toAddTeamPage.changeUI(this@T_StartActivity) {
                showToast("您还未加入任何团队，请先去加入团队！")
                this@T_StartActivity.jumpActivity(T_AddTeamActivity::class.java,
                        ArrayMap<String, Any>().apply { put("noOrgId", true) })
                finish()
            }
            toMainPage.changeUI(this@T_StartActivity) {
                jumpByARouter("/app/MainActivity")
                finish()
            }
            toGuidePage.changeUI(this@T_StartActivity) {
                this@T_StartActivity.jumpActivity(T_GuideActivity::class.java)
                finish()
            }
            toIntroductionPage.changeUI(this@T_StartActivity) {
                this@T_StartActivity.jumpActivity(T_IntroductionActivity::class.java)
                finish()
            }
            // This path keeps the activity open and leaves the choice to the dialog.
            userInfoError3.changeUI(this@T_StartActivity) {
                showInfoErrorDialog()
            }
        }
    }

    private fun showInfoErrorDialog() {
        val dialog = SystemDialog(this, needVersionCode = false)
        dialog.showDialog3(toDo2 = {
            val bar = findViewById<ProgressBar>(R.id.t_start_bar)
            bar.show()
            vm?.getData()
            val againBtn = findViewById<SuperTextView>(R.id.t_start_againBtn)
            againBtn.hidden()
        }, toLogin = {
            T_UserUtil.removeLoginData(false)
            T_UserUtil.loginOut(this@T_StartActivity, false)
            finish()
        }, toNew = {
            finish()
        }, content = getStringById(R.string.user_info_error_content),
                btn1 = getStringById(R.string.user_info_error_btn1),
                btn2 = getStringById(R.string.user_info_error_btn2),
                btn3 = getStringById(R.string.user_info_error_btn3))
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        // The timer keeps ticking after a failure; only the bar and the retry button switch
        // visibility.
        findViewById<ProgressBar>(R.id.t_start_bar).visibility = View.GONE
        findViewById<SuperTextView>(R.id.t_start_againBtn).visibility = View.VISIBLE
    }

    override fun stopAll() {
        L.i("StartActivity 已停止所有 操作")
        cancelTimer()
    }

    /**
     * cancelTimer may run both here and in onDestroy, and this is harmless because every field is
     * null-checked and then cleared.
     */
    override fun finish() {
        cancelTimer()
        super.finish()
    }

    override fun onDestroy() {
        cancelTimer()
        super.onDestroy()
    }

    /**
     * 取消轮询
     */
    private fun cancelTimer() {
        // Pending tick messages are removed before the handler is dropped, so a queued tick cannot
        // reach handleMessage later.
        handler?.removeMessages(0)
        task?.apply {
            handler?.removeCallbacks(this)
        }
        handler?.removeCallbacksAndMessages(null)
        handler = null
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }

    /**
     * Must be constructed on a thread with a Looper, otherwise the !! throws.
     */
    class StartHandler(activity: T_StartActivity) : Handler(Looper.myLooper()!!) {

        /**
         * The soft reference does not keep the activity alive; once it is cleared, get returns
         * null and the message is ignored.
         */
        private val soft by lazy {
            SoftReference<T_StartActivity?>(activity)
        }

        override fun handleMessage(msg: Message) {
            var activity = soft.get()
            activity ?: return
            // Below three ticks nothing happens; from then on every tick calls timerEndcheckJump
            // until the timer is cancelled.
            if (activity.index >= 3) {
                activity.vm?.timerEndcheckJump()
            }
        }

    }

    override fun isNeedEventBus(): Boolean = true

    /**
     * 新用户加入团队后变成正式用户，需要退出登录
     */
    @Subscribe
    fun newChange(eb: T_NewChangeSth) {
        // Matches on the simple class name of the top activity, so the check depends on that exact
        // name.
        var activity = AppManager.instance.topActivity
        var className = activity?.javaClass?.simpleName
        if ("T_LoginActivity" == className) {
            L.e("当前栈顶为T_LoginActivity，已经跳转过去了，不需要再次跳转")
        } else {
            // Polling is stopped first so that no tick can trigger navigation while logout and
            // finish run.
            cancelTimer()
            L.e("T_StartActivity ---- 新用户加入团队后变成正式用户，需要退出登录")
            T_UserUtil.loginOutByNew()
            finish()
        }
    }

}
