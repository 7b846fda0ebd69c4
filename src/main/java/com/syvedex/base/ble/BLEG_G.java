/*
 * Recognises iBeacon advertisements in raw BLE scan records and logs what they contain.
 * handleScanResult looks for the iBeacon prefix bytes 0x02 0x15 near the start of the record and
 * keeps the offset where they matched. It passes that offset to parseBLEData, which reads the
 * UUID, major, minor and tx power relative to it, using bytesToHex and parseUUID for formatting.
 * Results only go to the log; nothing is stored or returned.
 */
package com.syvedex.base.ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

public class BLEG_G {
    private static final String TAG = "bluetooth";

    //处理扫描到的蓝牙设备广播，识别iBeacon并将解析结果输出到日志
    public static void handleScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String uuid="";
        StringBuilder scanInfo = new StringBuilder();
        Log.i(TAG, "handleScanResult: "+bytesToHex(scanRecord));
        int startByte = 2;
        boolean patternFound = false;
        // startByte tries 2 through 5, so the prefix is checked at record offsets 4 to 8; on a
        // match it keeps the offset that parseBLEData needs.
        while (startByte <= 5) {
            if (((int) scanRecord[startByte + 2] & 0xff) == 0x02 && //Identifies an iBeacon
                    ((int) scanRecord[startByte + 3] & 0xff) == 0x15) {
                patternFound = true;
                break;
            }
            startByte++;
        }

        if (patternFound) {
            String Dev_Name=device.getName();
            String Dev_Mac=device.getAddress();
            Log.i(TAG, "onLeScan: 搜索到一个Beacon设备"+Dev_Mac);
            uuid=Dev_Name;
            Log.i(TAG, ""+uuid);

            //解析iBeacon数据
            String devid = parseBLEData(scanRecord,startByte);
            Log.i(TAG, "onLeScan: RSSI="+rssi);
            scanInfo.append(Dev_Name + "" + Dev_Mac  +"\n")
                    .append(devid).append("    RSSI：")
                    .append(rssi).append(" ( ")
                    .append(String.format("", BLEG_G.rssi2distance(rssi))).append(" )");
            Log.i("bluetooth", scanInfo.toString());
            Log.e(TAG, "======================================================================");
        }else {
            device.getName();
        }
    }

    //优化公式d = 10 ^ ((abs(RSSI) - AMeasuredPower) / (10 * n))
    private static double rssi2distance(int rssi) {
        int mMeasuredPower = 59;
        double factor = 2;
        // Example: rssi -69 gives (69 - 59) / 20 = 0.5, so 10^0.5 ≈ 3.16; rssi -59 gives exactly
        // 1.
        return Math.pow(10.0d, ((double) Math.abs(rssi) - mMeasuredPower) / (10 * factor));
    }

    //byte[] --> hexStr
    private static String bytesToHex(byte[] bs) {
        StringBuilder s = new StringBuilder("");
        for (int i = 0; i < bs.length; i++) {
            // Masking turns the signed byte into 0 to 255, so -1 becomes "ff", and 0x0a gives "a",
            // which is padded to "0a".
            String hex = Integer.toHexString(bs[i] & 0xff);
            if (hex.length() < 2)
                s.append(0);
            s.append(hex);
        }
        return s.toString();
    }

    //return uuid
    private static String parseUUID(String hex) {
        String result = "";
        // 16 bytes give 32 hex digits, split 8-4-4-4-12 in UUID style; any other length only logs
        // an error.
        if (hex.length() == 32) {
            result += hex.substring(0, 8) + "-";
            result += hex.substring(8, 12) + "-";
            result += hex.substring(12, 16) + "-";
            result += hex.substring(16, 20) + "-";
            result += hex.substring(20);
        } else {
            Log.e(TAG, "parseUUID ---> 未找到");
        }
        return result;
    }

    /**解析蓝牙广播*/
    private static String parseBLEData(byte[] scanRecord, int startByte) {
        String uuid;
        byte[] uuidBytes = new byte[16];
        // The UUID begins right after the two prefix bytes.
        System.arraycopy(scanRecord, startByte + 4, uuidBytes, 0, 16);

        String hexString = bytesToHex(uuidBytes);
        uuid = parseUUID(hexString);

        // Big-endian: bytes 0x01 0x02 give major 258; minor follows the same way.
        int major = (scanRecord[startByte + 20] & 0xff) * 0x100 + (scanRecord[startByte + 21] & 0xff);
        int minor = (scanRecord[startByte + 22] & 0xff) * 0x100 + (scanRecord[startByte + 23] & 0xff);
        // Read as a signed byte, so 0xC5 gives -59.
        int txPower = scanRecord[startByte + 24];//暂不知道如何转化蓝牙协议的单位是什么
        Log.i(TAG, "onLeScan: 它的UUID是"+uuid+""+txPower);
        Log.i(TAG, "onLeScan: major="+major+"，minor="+minor);
        return  "UUID："+uuid+"\n"+"major："+major+"    minor："+minor+"\n"+"txPower："+txPower;
    }
}
