/*
 * Wraps Android Bluetooth Low Energy for one peripheral at a time: checkBle fetches the adapter,
 * startDiscoveryDevice runs a timed LE scan, connectBleDevice opens a GATT connection, and
 * sendMessage writes hex-encoded commands. Scan and GATT results come back through scanCallback
 * and bluetoothGattCallback. These forward them to the OnDeviceSearchListener and
 * OnBleConnectListener passed to the last scan or connect call. Once the link is up, services are
 * discovered and setupService picks the service and the read and write characteristics by the
 * stored UUID strings, then subscribes to notifications. Three Runnables on one Handler bound the
 * scan, connect and discovery phases, and isConnecting blocks overlapping connect attempts;
 * without checkBle the adapter stays null, and sendMessage returns false until setupService has
 * succeeded.
 */
package com.syvedex.base.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.syvedex.base.extend.getAppContext
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import java.lang.ref.WeakReference

/**
 * Holds state for a single GATT link; a new connectBleDevice call closes the previously stored
 * BluetoothGatt before opening another.
 */
class BLEManager(context: Context) {

    /**
     * The constructor context is held weakly; the context getter at the end falls back to
     * getAppContext() once it is cleared or collected, so checkBle still finds a context.
     */
    private val weakReference by lazy { WeakReference(context) }

    private var bluetoothManager: BluetoothManager? = null
    /**
     * Set only by checkBle; while it is null, startDiscoveryDevice returns early and isEnable
     * returns false.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bluetoothDevice: BluetoothDevice? = null
    private var bluetoothGatt: BluetoothGatt? = null


    /**
     * These three are filled only by setupService and reset to null at its start, so after a
     * failed setup sendMessage returns false instead of writing to a characteristic of an earlier
     * connection.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var readCharacteristic: BluetoothGattCharacteristic? = null
    private var bluetoothGattService: BluetoothGattService? = null

    private var onBleConnectListener: OnBleConnectListener? = null
    private var onDeviceSearchListener: OnDeviceSearchListener? = null

    /**
     * Set once connectGatt returns without throwing; cleared by any connection state change and by
     * the timeout Runnables. While true, connectBleDevice refuses a new attempt.
     */
    private var isConnecting = false//标记是否已在连接状态

    /**
     * Bounds only service discovery as the delay of serviceDiscoverOutTimeRunnable; the connect
     * phase uses the outTime argument of connectBleDevice instead.
     */
    private val MAX_CONNECT_TIME: Long = 10 * 1000 //超时时间毫秒

    /**
     * Written by connectBleDevice and read when onServicesDiscovered calls setupService, so
     * changing them between connecting and discovery changes what is looked up; matching ignores
     * case.
     */
    var serviceUUID = ""
    var readUUID = ""
    var writeUUID = ""

    /**
     * Created lazily with the looper of the first thread that touches it. Looper.myLooper() is
     * null on a thread without a looper, so that first use (scan, connect or a GATT callback) must
     * happen on a looper thread such as the main thread; every timeout Runnable then runs on that
     * looper.
     */
    private val handler by lazy {
        Handler(Looper.myLooper()!!)
    }

    private val leScanCallBack = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
        if (device == null) {
            L.e("bluetooth", "扫描设备 device is null")
            return@LeScanCallback
        } else {
            val bleDevice = BLEDevice(device, rssi)
            if (isNull(device.name)) {
                L.d("bluetooth", "null-->${device.address}")
            } else {
                L.d("bluetooth", "${device.name}-->${device.address}")

            }
            onDeviceSearchListener?.onDeviceFound(bleDevice)
        }
    }

    /**
     * Named devices already passed to BLEG_G.handleScanResult; contains relies on BLEDevice
     * equality, and nothing in this class clears the list, so each such device is forwarded there
     * once per manager.
     */
    private val bleList = arrayListOf<BLEDevice>()

    /**
     * True from startScan until stopDiscoveryDevice, the scan timeout or onScanFailed clears it.
     */
    private var isScanning = false

    private val scanCallback = object : ScanCallback() {
        // Every result, repeated or unnamed, reaches onDeviceFound; only a named device not yet in
        // bleList also goes to BLEG_G, with the raw advertisement bytes, which are null when the
        // result has no scan record.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val rssi = result.rssi
            val device = result.device
            val bleDevice = BLEDevice(device, rssi)

            if (isNull(device.name)) {
                L.d("bluetooth", "null-->${device.address}")
            } else {
                L.d("bluetooth", "${device.name}-->${device.address}")
                if (!bleList.contains(bleDevice)) {
                    bleList.add(bleDevice)
                    BLEG_G.handleScanResult(device, rssi, result.scanRecord?.bytes)
                }
            }

            onDeviceSearchListener?.onDeviceFound(bleDevice)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            L.e("bluetooth", "onBatchScanResults: ${results.size}")
        }

        override fun onScanFailed(errorCode: Int) {
            L.e("bluetooth", "scan error: $errorCode")
            // A failed scan clears the flag but leaves stopScanRunnable pending, so
            // onDiscoveryOutTime still fires when the scan time runs out.
            isScanning = false
        }
    }

    /**
     * 扫描超时后自动停止扫描，手动停止扫描时会被移除，不再回调
     */
    private val stopScanRunnable = Runnable {
        // The listener hears of the timeout before stopDiscoveryDevice runs; that call removes
        // this same Runnable, which has no effect since it is already running.
        onDeviceSearchListener?.onDiscoveryOutTime()
        L.i("bluetooth", "stopScanRunnable --->>> 超时自动停止扫描")
        stopDiscoveryDevice()
    }

    private val bluetoothGattCallback = object : BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(
            gatt: BluetoothGatt?,
            status: Int,
            newState: Int
        ) {
            super.onConnectionStateChange(gatt, status, newState)

            BLEUtil.logForOnConnectionStateChange(status, newState)

            val bluetoothDevice = gatt?.device
            L.i(
                "bluetooth",
                "连接的设备： ${bluetoothDevice?.name} - ${bluetoothDevice?.address}"
            )

            // Any reported state ends the connect attempt: the flag is cleared and the connect
            // timeout removed before branching, so even a STATE_CONNECTING report cancels the
            // timeout.
            isConnecting = false

            handler.removeCallbacks(connectOutTimeRunnable)
            when (newState) {
                //未连接
                BluetoothGatt.STATE_DISCONNECTED -> {
                    // The discovery timer is dropped, the device cache refreshed through BLEUtil
                    // and the gatt closed before the listener is told, so listener code receives a
                    // gatt that is already closed.
                    handler.removeCallbacks(serviceDiscoverOutTimeRunnable)
                    BLEUtil.refreshDeviceCache(gatt)
                    gatt?.close()
                    BLEUtil.onDisconnected(
                        gatt,
                        bluetoothDevice,
                        status,
                        newState,
                        onBleConnectListener
                    )
                }
                //连接中
                BluetoothGatt.STATE_CONNECTING -> {
                    L.i("bluetooth", "正在连接。。。")
                    onBleConnectListener?.onConnecting(gatt, bluetoothDevice)
                }
                //已连接
                BluetoothGatt.STATE_CONNECTED -> {
                    L.i("bluetooth", "连接成功")
                    // Starts the discovery phase; its MAX_CONNECT_TIME timer (10 s) is cancelled
                    // by onServicesDiscovered or a disconnect. onConnectSuccess fires before
                    // setupService has run, so writes should wait for onServiceDiscoverySucceed.
                    gatt?.discoverServices()
                    handler.postDelayed(serviceDiscoverOutTimeRunnable, MAX_CONNECT_TIME)
                    onBleConnectListener?.onConnectSuccess(gatt, bluetoothDevice, status)
                }

                //断开中
                BluetoothGatt.STATE_DISCONNECTING -> {
                    L.i("bluetooth", "正在断开。。。")
                    onBleConnectListener?.onDisConnecting(gatt, bluetoothDevice)
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)

            //发现服务后移出超时Runnable
            handler.removeCallbacks(serviceDiscoverOutTimeRunnable)
            L.i("bluetooth", "已发现服务，自动移除发现服务超时Runnable")

            // The status argument is not checked; success depends only on setupService finding the
            // service and both characteristics for the stored UUIDs.
            if (setupService(gatt, serviceUUID, readUUID, writeUUID)) {
                onBleConnectListener?.onServiceDiscoverySucceed(
                    gatt,
                    gatt?.device,
                    status
                )
            } else {
                onBleConnectListener?.onServiceDiscoveryFailed(
                    gatt,
                    gatt?.device,
                    "获取服务特征异常"
                )
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)

            L.i("bluetooth", "onCharacteristicRead ---> 获取status：$status")
        }


        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)

            // The written bytes are read back from characteristic.value; when they are null or
            // empty, no listener callback is made.
            val bytes = characteristic?.value
            if (bytes == null || bytes.isEmpty()) {
                L.e(
                    "bluetooth", "onCharacteristicWrite ---> characteristic?.value?.isNull"
                )
                return
            }

            val str = BLETypeConversion.bytes2HexString(bytes, bytes.size)
            L.i("bluetooth", "onCharacteristicWrite ---> status：$status")
            // Only GATT_SUCCESS and GATT_FAILURE reach the listener; GATT_WRITE_NOT_PERMITTED and
            // any other status end with no callback, so a caller waiting on onWriteSuccess or
            // onWriteFailure hears neither.
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    L.i("bluetooth", "onCharacteristicWrite ---> 写入成功：$str")
                    onBleConnectListener?.onWriteSuccess(
                        gatt,
                        gatt?.device,
                        bytes
                    )
                }
                BluetoothGatt.GATT_FAILURE -> {
                    L.e("bluetooth", "onCharacteristicWrite ---> 写入失败：$str")
                    onBleConnectListener?.onWriteFailure(
                        gatt,
                        gatt?.device,
                        bytes,
                        "写入失败"
                    )
                }
                BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> {
                    L.e("bluetooth", "onCharacteristicWrite ---> 没有权限")
                }
                else -> {
                    L.e("bluetooth", "onCharacteristicWrite ---> 写入失败，其他未知原因")
                }
            }
        }

        /**
         *接收设备的 通知原始数据
         */
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            super.onCharacteristicChanged(gatt, characteristic)

            if (characteristic == null) {
                L.e(
                    "bluetooth", "onCharacteristicChanged ---> characteristic.isNull"
                )
                return
            }

            // Notifications arrive here once setupService has enabled them; the raw value is
            // passed on together with the characteristic, so callers can tell sources apart.
            val bytes = characteristic.value
            L.i(
                "bluetooth",
                "onCharacteristicChanged ---> 收到数据：${
                    BLETypeConversion.bytes2HexString(
                        bytes,
                        bytes.size
                    )
                }"
            )
            onBleConnectListener?.onReceiveMessage(
                gatt,
                gatt?.device,
                characteristic,
                bytes
            )
        }

        override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {
            super.onReliableWriteCompleted(gatt, status)
            L.i(
                "bluetooth", "onReliableWriteCompleted"
            )
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
            super.onReadRemoteRssi(gatt, rssi, status)
            // Only a successful read is passed to onReadRssi; failures produce no listener
            // callback.
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    L.i(
                        "bluetooth", "onReadRemoteRssi ---> 读取Rssi：$rssi"
                    )
                    onBleConnectListener?.onReadRssi(
                        gatt,
                        rssi,
                        status
                    )
                }
                BluetoothGatt.GATT_FAILURE -> {
                    L.e(
                        "bluetooth", "onReadRemoteRssi ---> 读取Rssi失败！"
                    )
                }
                else -> {
                    L.e(
                        "bluetooth", "onReadRemoteRssi ---> 读取Rssi失败，未知异常！"
                    )
                }
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            // The reported MTU includes the 3-byte ATT header, so the usable payload is mtu - 3:
            // for mtu 247 the listener sees 244, and for the default 23 it sees 20.
            val newMtu = mtu - 3
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    L.i(
                        "bluetooth", "onMtuChanged ---> 设置MTU成功，newMtu：$newMtu"
                    )
                    onBleConnectListener?.onMTUSetSuccess(
                       "设置MTU成功，newMtu：$newMtu",
                        status
                    )
                }
                BluetoothGatt.GATT_FAILURE -> {
                    L.e(
                        "bluetooth", "onMtuChanged ---> 设置MTU失败！newMtu：$newMtu"
                    )
                    onBleConnectListener?.onMTUSetFailure(
                        "设置MTU失败！newMtu：$newMtu"+" status："+status
                    )
                }
                else -> {
                    L.e(
                        "bluetooth", "onMtuChanged ---> 设置MTU失败失败，未知异常！newMtu：$newMtu"
                    )
                    onBleConnectListener?.onMTUSetFailure(
                        "设置MTU失败失败，未知异常！newMtu：$newMtu"+" status："+status
                    )
                }
            }
        }
    }

    /**
     * 连接超时Runnable
     */
    private val connectOutTimeRunnable = Runnable {
        // Runs outTime ms after connectBleDevice unless a state change removed it. With a stored
        // gatt it disconnects and closes, then reports code -1; close also stops callbacks for
        // that gatt, so onConnectFailure is the only report of this attempt.
        if (bluetoothGatt == null) {
            L.e("bluetooth", "连接超时 ---> bluetoothGatt isNull")
            isConnecting = false
            return@Runnable
        }
        isConnecting = false
        bluetoothGatt?.disconnect()
        bluetoothGatt?.close()
        onBleConnectListener?.onConnectFailure(bluetoothGatt, bluetoothDevice, "连接超时!", -1)
    }

    /**
     * 发现服务超时Runnable
     */
    private val serviceDiscoverOutTimeRunnable = Runnable {
        // Runs MAX_CONNECT_TIME after STATE_CONNECTED if onServicesDiscovered has not come; it
        // only disconnects, leaving close to the STATE_DISCONNECTED branch. When bluetoothGatt is
        // null, isConnecting is left as it is.
        if (bluetoothGatt == null) {
            L.e("bluetooth", "发现服务超时 ---> bluetoothGatt isNull")
            return@Runnable
        }
        isConnecting = false
        bluetoothGatt?.disconnect()
        onBleConnectListener?.onConnectFailure(bluetoothGatt, bluetoothDevice, "发现服务超时!", -1)
    }

    /**
     * 检测蓝牙硬件
     */
    fun checkBle(): Boolean {
        // Uses the context property, so it still works after the weak reference is cleared;
        // returns false when the system service or its adapter is missing.
        bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE)
                as? BluetoothManager
        if (bluetoothManager == null) {
            return false
        }

        bluetoothAdapter = bluetoothManager?.adapter
        return bluetoothAdapter != null
    }

    /**
     * 扫描设备
     * @param scanTime 扫描的时间
     * @param onDeviceSearchListener 扫描结果回调
     */
    fun startDiscoveryDevice(
        scanTime: Long = 15000L,
        onDeviceSearchListener: OnDeviceSearchListener?
    ) {
        if (bluetoothAdapter == null) {
            L.e("bluetooth", "startDiscoveryDevice ---> bluetoothAdapter.isNull")
            return
        }
        // The listener is replaced only after the adapter check, so an early return keeps the
        // previous listener.
        this.onDeviceSearchListener = onDeviceSearchListener

        val bluetoothLeScanner: BluetoothLeScanner? =
            bluetoothAdapter?.bluetoothLeScanner
        if (bluetoothLeScanner == null) {
            L.e(
                "bluetooth",
                "startDiscoveryDevice ---> bluetoothLeScanner.isNull"
            )
            return
        }

        // On M and later, all matches are reported in balanced mode; older versions scan in
        // low-latency mode with the default callback type.
        val scanSettings: ScanSettings =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ScanSettings.Builder()
                    // 设置蓝牙LE扫描模式：均衡模式
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    // 返回找到的所有设备
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .build()
            } else {
                ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build()
            }

        // The pending stop is removed and any scan on the same callback stopped before starting,
        // so each call restarts the window: with scanTime 15000 the scan ends 15 s after the
        // latest call. Null filters report every advertiser.
        handler.removeCallbacks(stopScanRunnable)
        bluetoothLeScanner.stopScan(scanCallback)
        bluetoothLeScanner.startScan(null, scanSettings, scanCallback)
        isScanning = true
        handler.postDelayed(stopScanRunnable, scanTime)
    }

    /**
     * 停止扫描设备
     */
    fun stopDiscoveryDevice() {
        // Removing the Runnable first keeps a manual stop from later triggering
        // onDiscoveryOutTime.
        handler.removeCallbacks(stopScanRunnable)
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        isScanning = false
        L.i("bluetooth", "已停止扫描设备...")
    }

    /**
     * 连接蓝牙
     * @param context 上下文
     * @param serviceUUID 通信的服务UUID
     * @param readUUID 设备读取数据的 Characteristic UUID
     * @param writeUUID 发送数据到设备的 Characteristic UUID
     * @param outTime 连接超时时间
     */
    fun connectBleDevice(
        context: Context,
        bluetoothDevice: BluetoothDevice?,
        serviceUUID: String,
        readUUID: String,
        writeUUID: String,
        outTime: Long = 15000L,
        onBleConnectListener: OnBleConnectListener?
    ): BluetoothGatt? {
        if (bluetoothDevice == null) {
            L.e("bluetooth", "connectBleDevice ---> bluetoothDevice.isNull")
            return null
        }
        //正在连接
        if (isConnecting) {
            L.e("bluetooth", "connectBleDevice ---> 正在连接，请稍后。。。")
            return null
        }
        // UUIDs and listener are replaced only after both guards pass; a rejected call returns
        // null and leaves the current attempt untouched.
        this.serviceUUID = serviceUUID
        this.readUUID = readUUID
        this.writeUUID = writeUUID

        this.onBleConnectListener = onBleConnectListener
        L.i(
            "bluetooth",
            "connectBleDevice --->>> 开始连接设备 ${bluetoothDevice.name} --- ${bluetoothDevice.address}"
        )

        // The discovery timer and the previous gatt are dropped first, so an earlier link cannot
        // fire a late discovery timeout against the new connection.
        handler.removeCallbacks(serviceDiscoverOutTimeRunnable)
        bluetoothGatt?.close()
        try {
            // autoConnect is false in all three branches; from O the LE transport with the 1M PHY
            // is requested, from M the LE transport alone, and earlier versions leave the
            // transport to the stack.
            bluetoothGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bluetoothDevice.connectGatt(
                    context, false, bluetoothGattCallback,
                    BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bluetoothDevice.connectGatt(
                    context,
                    false,
                    bluetoothGattCallback,
                    BluetoothDevice.TRANSPORT_LE
                )
            } else {
                bluetoothDevice.connectGatt(
                    context,
                    false,
                    bluetoothGattCallback
                )
            }
            bluetoothGatt?.connect()
            isConnecting = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posted even when connectGatt threw, in which case isConnecting stays false; any
        // connection state change removes it first.
        handler.postDelayed(connectOutTimeRunnable, outTime)
        // The returned gatt may still be connecting; outcomes arrive through
        // bluetoothGattCallback.
        return bluetoothGatt
    }

    /**
     * 获取设备Gatt，订阅数据通知特征，创建发送命令需要的特征
     * 发现服务后会自动调用此方法配置Service相关参数
     */
    private fun setupService(
        bluetoothGatt: BluetoothGatt?,
        serviceUUID: String,
        readUUID: String,
        writeUUID: String
    ): Boolean {
        if (bluetoothGatt == null) {
            L.e("bluetooth", "setupService ---> bluetoothGatt.isNull")
            return false
        }
        if (isNull(serviceUUID)) {
            L.e("bluetooth", "setupService ---> serviceUUID.isNull")
            return false
        }

        // Cleared first so a failed lookup leaves no service or characteristic from an earlier
        // connection.
        bluetoothGattService = null
        readCharacteristic = null
        writeCharacteristic = null
        val bluetoothGattServices = bluetoothGatt.services
        // There is no break, so when several services match, the last one wins; UUID.toString() is
        // lowercase, and the case-insensitive compare also accepts upper-case strings.
        for (g_services in bluetoothGattServices) {
            val uuid = g_services.uuid.toString()
            if (uuid.equals(serviceUUID, true)) {
                bluetoothGattService = g_services
            }
        }

        if (bluetoothGattService == null) {
            L.e("bluetooth", "setupService ---> 未找到符合条件的 bluetoothGattService")
            return false
        }
        if (isNull(readUUID) || isNull(writeUUID)) {
            L.e(
                "bluetooth", "setupService ---> readUUID.isNull or writeUUID.isNull"
            )
            return false
        }
        val characteristics = bluetoothGattService!!.characteristics
        // readUUID and writeUUID may name the same characteristic, in which case both fields point
        // to it.
        for (characteristic in characteristics) {
            if (characteristic.uuid.toString().equals(readUUID, true)) {
                readCharacteristic = characteristic
            }
            if (characteristic.uuid.toString().equals(writeUUID, true)) {
                writeCharacteristic = characteristic
            }
        }

        if (readCharacteristic == null) {
            L.e("bluetooth", "setupService ---> 未找到符合条件的 readCharacteristic")
            return false
        }
        if (writeCharacteristic == null) {
            L.e("bluetooth", "setupService ---> 未找到符合条件的 writeCharacteristic")
            return false
        }
        //开启监听 ---> 接受数据通知
        enableNotification(true, bluetoothGatt, readCharacteristic)
        // setCharacteristicNotification only enables delivery on the phone side; the descriptor
        // write below asks the peripheral to send notifications. true is returned once it is
        // issued, without checking the write result.
        val descriptorList = readCharacteristic!!.descriptors
        // Writes the notification-enable value only to the client characteristic configuration
        // descriptor of the read characteristic.
        for (descriptor in descriptorList) {
            if (!descriptor.uuid.toString().equals("00002902-0000-1000-8000-00805f9b34fb", true)) continue
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            bluetoothGatt.writeDescriptor(descriptor)
        }
        handler.postDelayed({
        }, 2000L)
        return true
    }

    /**
     * 开启接收数据通知  --->  订阅数据通知特征
     * @param enable 是否开启
     * @param gatt BluetoothGatt，决定往哪个 BluetoothDevice 设置数据
     * @param characteristic 配置订阅数据通知特征
     */
    fun enableNotification(
        enable: Boolean,
        gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?
    ) {
        if (gatt == null) {
            L.e("bluetooth", "enableNotification ---> gatt isNull")
            return
        }
        if (characteristic == null) {
            L.e("bluetooth", "enableNotification ---> characteristic isNull")
            return
        }

        // Only toggles delivery on this side; passing false does not write the descriptor back.
        gatt.setCharacteristicNotification(characteristic, enable)
    }

    /**
     * 发送数据
     */
    fun sendMessage(msg: String): Boolean {
        if (writeCharacteristic == null) {
            L.e("bluetooth", "sendMessage ---> writeCharacteristic isNull")
            return false
        }
        if (bluetoothGatt == null) {
            L.e("bluetooth", "sendMessage ---> bluetoothGatt isNull")
            return false
        }

        // A true result only means the write was accepted for sending, and the outcome arrives in
        // onCharacteristicWrite; false can also come from the stack while another GATT operation
        // is still outstanding.
        val bytes = BLETypeConversion.hexString2Bytes(msg)

        writeCharacteristic!!.value = bytes
        val writeResult = bluetoothGatt!!.writeCharacteristic(writeCharacteristic)
        L.i("bluetooth", "sendMessage ---> bluetoothGatt.writeCharacteristic 结果：$writeResult")
        return writeResult
    }

    /**
     * 判断是否打开蓝牙
     */
    fun isEnable(): Boolean {
        // False before checkBle has run, since the adapter is still null.
        return bluetoothAdapter?.isEnabled ?: false
    }

    /**
     * 关闭蓝牙
     */
    fun closeBluetooth() {
        // Turns Bluetooth off for the whole device, not just this connection.
        bluetoothAdapter?.disable()
    }

    /**
     * 判断是否在搜索蓝牙设备
     */
    fun isDiscovery(): Boolean {
        // True while the LE scan started by startDiscoveryDevice runs or classic discovery is on.
        return isScanning || (bluetoothAdapter?.isDiscovering ?: false)
    }

    private val context: Context
        get() = weakReference.get() ?: getAppContext()

    /**
     * Only drops the held context; scans, the gatt and pending Runnables stay as they are, and
     * later context use goes through getAppContext().
     */
    fun clearAll() {
        weakReference.clear()
    }
}
