/*
 * Shows Bluetooth LE devices found by a scan in a list. initView builds the list, checks that the
 * device supports and has Bluetooth enabled, then starts BLEPermission. Its isOk callback runs
 * initBLE, which registers a state-change receiver and starts discovery a second later. Found
 * devices that pass the name check enter the adapter once each, and a discovery timeout dismisses
 * the dialog opened when the search began. onDestroy cancels pending handler work and unregisters
 * the receiver.
 */
package com.syvedex.base.ble

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.R
import com.syvedex.base.common.BaseActivity
import com.syvedex.base.common.BaseViewModel
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.itemDecoration
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.RecyclerViewDivider

class BLEActivity : BaseActivity<BLEActivity.BLEViewModel>() {

    class BLEViewModel : BaseViewModel()

    private var bleManager: BLEManager? = null //be能管理
    private var bleAdapter: QuickAdapter<BLEDevice>? = null

    private var bleIsOk = false

    private var bleBroadcastReceiver: BLEBroadcastReceiver? = null//广播接收者
    private var blePermission: BLEPermission? = null

    /**
     * The looper is read on first use, so the handler binds to whichever thread first touches it;
     * the !! throws if that thread has no looper.
     */
    private val handler by lazy { Handler(Looper.myLooper()!!) }
    private var onDeviceSearchListener = object : OnDeviceSearchListener {
        override fun onDeviceFound(bleDevice: BLEDevice) {//发现新设备O
            addData(bleDevice)
        }

        override fun onDiscoveryOutTime() {
            dissmissDialog()
        }
    }

    private var onBleConnectListener: OnBleConnectListener = object : IBleConnectListener() {}



    private var onBleChangeListener: OnBleChangeListener? = object : OnBleChangeListener {
        override fun on() {
            L.i("bluetooth", "onBleChangeListener --->>> 蓝牙开启")
        }

        override fun startSearch() {
            L.i("bluetooth", "onBleChangeListener --->>> 开始搜索")
        }

        override fun finished() {
            L.i("bluetooth", "onBleChangeListener --->>> 停止搜索")
        }

        override fun off() {
            showToast("蓝牙已关闭！")
            L.e("bluetooth", "onBleChangeListener --->>> 蓝牙关闭")
        }

    }

    override fun getContentView(): Int = R.layout.activity_ble

    override fun initView() {
        setBarTitle("蓝牙列表")
        initRV()
        bleManager = BLEManager(this)
        blePermission = BLEPermission(this)
        // The callback is set before start() is called, so a grant reported during start still
        // reaches initBLE.
        blePermission!!.isOk = { initBLE() }

        bleManager?.let {
            if (it.checkBle()) {
                if (it.isEnable()) {
                    blePermission?.start()
                } else {
                    L.i("bluetooth", "蓝牙未开启")
                    // On this branch the permission flow is not started here, so initBLE does not
                    // run from this call.
                    BLEUtil.openBluetooth(this)
                }
            } else {
                showToast("改设备不支持低功耗蓝牙！")
            }
        }
    }

    private fun initBLE() {
        // The flag makes repeated isOk calls register the receiver and schedule a search only
        // once.
        if (!bleIsOk) {
            bleBroadcastReceiver = BLEBroadcastReceiver(onBleChangeListener)
            BLEUtil.initBLEBroadcastReceiver(this,bleBroadcastReceiver)
            bleIsOk = true

            // Posting through handler lets onDestroy cancel the search if the screen closes within
            // the second.
            handler.postDelayed({ searchBle() }, 1000)
        } else {
            L.w("bluetooth", "initBLE bleIsOk == true")
        }
    }


    private fun initRV() {
        val bleRecyclerView = findViewById<RecyclerView>(R.id.bleRecyclerView)
        bleAdapter = bleRecyclerView.quick(R.layout.item_ble) {
            layoutManger { LinearLayoutManager(this@BLEActivity) }
            itemDecoration { arrayListOf(RecyclerViewDivider.getDefaultDivider(this@BLEActivity)) }
            bind {
                // A device with no name shows as "NULL", and the signal shows as, for example,
                // "-60 dBm".
                bindView<BLEDevice> { item, _, h ->
                    h.setText(R.id.item_ble_nameTxt, item.bluetoothDevice?.name ?: "NULL")
                        .setText(R.id.item_ble_macAddressTxt, item.bluetoothDevice?.address)
                        .setText(R.id.item_ble_adjTxt, "${item.rssi} dBm")
                }
            }
        }.adapter
    }

    private fun addData(bleDevice: BLEDevice?) {//添加数据
        val n = bleDevice?.bluetoothDevice?.name
        if (!n.isNull()) {
            // Duplicates are judged by BLEDevice equality through contains. Because the check is
            // == false, nothing is added while the adapter or its data is null.
            if (bleAdapter?.data?.contains(bleDevice) == false) {
                bleAdapter?.addData(bleDevice!!)
            }
        }
    }

    /**
     * A search already in progress only produces a toast. Otherwise the dialog opens first, and
     * onDiscoveryOutTime later dismisses it.
     */
    private fun searchBle() {
        val ble = bleManager?.isDiscovery()
        if (ble == true) {//正在搜索
            showToast("正在搜索蓝牙设备中...")
        } else {
            showViewDialog(null, true)
            bleManager?.startDiscoveryDevice(onDeviceSearchListener = onDeviceSearchListener)
        }
    }

        override fun onDestroy() {
            super.onDestroy()
            // A null token removes every pending callback, including a delayed searchBle.
            handler.removeCallbacksAndMessages(null)
            bleBroadcastReceiver?.also {
                unregisterReceiver(it)//销毁广播
            }
            blePermission?.onDestroy()
            onBleChangeListener = null

        }

    override fun bindObserver() {

    }

}
