/*
 * Shows an update prompt with a new app version's name and notes, and downloads the new APK when
 * the user asks for it. The version bean arrives through fragment arguments, and init fills the
 * views and wires the update and retry buttons. Both buttons call startDownload, which runs on an
 * IO coroutine from the dialog's MainScope. A numeric callback code then drives the progress,
 * success or failure state of the views. On success the saved file path goes to
 * dialogChildClickListener and the dialog closes; on failure the retry button appears and the
 * scope is cancelled.
 */
package com.syvedex.fc_temporary.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.http.HttpFileUtil
import com.syvedex.base.http.client.HttpClientManager
import com.syvedex.base.util.StringUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.MyFileUtil
import com.syvedex.base.widget.other.GradualBar
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.http.T_FileApi
import com.syvedex.fc_temporary.http.T_HttpClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class T_AppNewDialog : BaseDialog<T_AppNewDialog>(), CoroutineScope by MainScope() {
    companion object {
        /**
         * Stores the bean under the "versionBean" key, the same key init reads back.
         */
        fun newInstance(versionBean: T_AppNewBean): T_AppNewDialog {
            val dialog = T_AppNewDialog()
            val bundle = Bundle()
            bundle.putParcelable("versionBean", versionBean)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getContentView(): Int = R.layout.dialog_t_app_new

    override fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog {
        return Dialog(requireContext(), COMMON_DIALOG)
    }


    override fun init(view: View, savedInstanceState: Bundle?) {
        val bean = arguments?.getParcelable<T_AppNewBean>("versionBean")
        // For versionNameAndroid "2.1" the label reads "V2.1"; a null bean yields "Vnull", because
        // String.format prints null as text.
        requireView().findViewById<SuperTextView>(R.id.dialog_app_new_versionTxt).setText(String.format("V%s", bean?.versionNameAndroid))
        // Each '#'-separated piece gets its own line, so "a#b" becomes "a\nb\n"; a null
        // description leaves the message empty.
        val msgs: List<String>? = bean?.versionDescriptionAndroid?.split("#")
        val msg = StringBuilder()
        msgs?.forEach {
            msg.append(it).append("\n")
        }
        requireView().findViewById<TextView>(R.id.dialog_app_new_msgTxt).setText(msg)
        val btn = requireView().findViewById<SuperTextView>(R.id.dialog_app_new_Btn)
        // Hides the update button and shows the progress layout before the download starts, so it
        // can't be tapped twice.
        btn.click {
            btn.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.dialog_app_new_barLayout).visibility = View.VISIBLE
            startDownload(bean?.downloadUrlAndroid)
        }

        val reStart = requireView().findViewById<SuperTextView>(R.id.dialog_app_new_reStart)
        // Resets the bar, size text and percentage to zero so a retry does not show stale progress
        // from the failed attempt.
        reStart.click {
            reStart.visibility = View.GONE
            btn.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.dialog_app_new_barLayout).visibility = View.VISIBLE
            requireView().findViewById<GradualBar>(R.id.dialog_app_new_bar).barValue = 0f
            requireView().findViewById<TextView>(R.id.dialog_app_new_speedTxt).setText(String.format("%s", "0MB"))
            requireView().findViewById<TextView>(R.id.dialog_app_new_updateTxt).setText("0%")
            startDownload(bean?.downloadUrlAndroid)
        }
    }

    /**
     * 下载新版本
     */

    private fun startDownload(downloadUrl: String?) {
        // Only a non-null blank URL returns here; a null URL passes and fails at downloadUrl!!
        // below, where the catch block shows the failure state.
        if (downloadUrl?.isNull() == true)  return
        L.e("http", "下载地址--->" + downloadUrl)
        launch(Dispatchers.IO) {
            try {
                val fileDir = MyFileUtil.getPathForPath("/other/")
                val fileName = MyFileUtil.getFileName(".apk")
                val call = getFileClient().downloadFile(downloadUrl!!)
                HttpFileUtil.dowloadFile(call, fileDir, fileName) { what, currentProgress, total ->
                    when (what) {
                        0 -> {
                            showToast(R.string.dowload_success)
                            // Hands the update button and the full saved path (directory plus file
                            // name) to the listener before closing.
                            dialogChildClickListener?.invoke(requireView().findViewById<SuperTextView>(R.id.dialog_app_new_Btn), fileDir + fileName)
                            dismiss()
                        }
                        1 -> {
                            // Percentage is current over total times 100: 5,242,880 of 10,485,760
                            // bytes gives 50.0, shown as "50%".
                            val progress = currentProgress.toFloat() / total * 100.0
                            // Sizes are bytes divided by 1024 twice, so 10,485,760 bytes is 10 MB.
                            val fileTotalSize = StringUtil.doubleFro2(total / 1024.0 / 1024.0)
                            val fileCurrentSize = StringUtil.doubleFro2(currentProgress / 1024.0 / 1024.0)
                            requireView().findViewById<GradualBar>(R.id.dialog_app_new_bar).barValue = progress.toFloat()
                            requireView().findViewById<TextView>(R.id.dialog_app_new_speedTxt).text = "${fileCurrentSize}MB/${fileTotalSize}MB"
                            requireView().findViewById<TextView>(R.id.dialog_app_new_updateTxt).text = "${progress.toInt()}%"
                        }
                        else -> {
                            showToast(R.string.dowload_failed)
                            requireView().findViewById<SuperTextView>(R.id.dialog_app_new_reStart).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.dialog_app_new_barLayout).visibility = View.GONE
                            requireView().findViewById<SuperTextView>(R.id.dialog_app_new_Btn).visibility = View.GONE
                            // Cancels the dialog's whole MainScope, not just this download job.
                            cancel()
                        }
                    }
                }
            } catch (e: Exception) {
                if (isDebug())
                    e.printStackTrace()
                // Shows the same failure state as the callback's else branch when the request or
                // file setup throws.
                UI {
                    showToast(R.string.dowload_failed)
                    requireView().findViewById<SuperTextView>(R.id.dialog_app_new_reStart).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.dialog_app_new_barLayout).visibility = View.GONE
                    requireView().findViewById<SuperTextView>(R.id.dialog_app_new_Btn).visibility = View.GONE
                }
                cancel()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps can't close the dialog while an update is pending.
        dialog?.setCancelable(false)
    }

    override fun destroyAll() {
        // Cancelling the scope on teardown stops any running download coroutine.
        cancel()
    }

    /**
     * 应用内更新
     */
    private fun getFileClient(): T_FileApi {
        // Builds a new T_FileApi on every call, using the shared HttpClientManager with the
        // factory's HTTP client.
        return HttpClientManager
                .getInstance()
                .setHttpClientImpl(T_HttpClientFactory.instance.httpClient)
                .createRetrofitApi(B_URL.serverRoot("http://203.0.113.10:9200/api-file/"), T_FileApi::class.java, true, true, isDebug())
    }
}
