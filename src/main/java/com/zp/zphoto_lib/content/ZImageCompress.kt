/*
 * Runs a photo-list transformation off the main thread and reports the result back through a
 * Handler. start stores the listener, calls onPreExecute, then runs doingCompressImage on a worker
 * thread. The handler's message triggers onPostExecute, which drops the handler and invokes the
 * listener. By default the transformation returns its input unchanged.
 */
package com.zp.zphoto_lib.content

import android.content.Context
import android.os.Handler
import android.os.Message
import java.lang.ref.SoftReference
import kotlin.concurrent.thread

open class ZImageCompress {
    private var handler: CompressHandler? = null
    private var listener: ((ArrayList<ZPhotoDetail>) -> Unit)? = null
    private var softReference: SoftReference<Context>? = null

    fun start(context: Context, arrayList: ArrayList<ZPhotoDetail>, listener: (ArrayList<ZPhotoDetail>) -> Unit) {
        this.listener = listener
        // Only the first call stores a context, so later calls keep the first one.
        if (this.softReference == null) softReference = SoftReference(context)
        // Handler() binds to the calling thread's looper, so start must run on a looper thread
        // such as the main thread.
        if (this.handler == null) handler = CompressHandler(this)
        this.onPreExecute()
        // Compress on a worker thread and post the result back through the handler
        thread {
            val list = doingCompressImage(arrayList)
            handler?.sendMessage(Message().apply {
                obj = list
                what = 0
            })
        }
    }

    protected open fun onPreExecute() {
    }

    protected open fun doingCompressImage(arrayList: ArrayList<ZPhotoDetail>): ArrayList<ZPhotoDetail> {
        return arrayList
    }

    protected fun getContext(): Context? = softReference?.get()

    protected open fun onPostExecute(list: ArrayList<ZPhotoDetail>) {
        // Nulling the handler makes the next start create a fresh one.
        handler?.removeMessages(0)
        handler?.removeCallbacksAndMessages(null)
        handler = null
        if (listener != null) listener!!(list)
    }

    class CompressHandler(zImageCompress: ZImageCompress) : Handler() {
        private val softReference: SoftReference<ZImageCompress> by lazy {
            SoftReference(zImageCompress)
        }

        override fun handleMessage(msg: Message) {
            // The cast relies on start always placing an ArrayList in obj.
            val list = msg.obj as ArrayList<ZPhotoDetail>
            softReference.get()?.apply {
                this.onPostExecute(list)
            }
        }
    }
}
