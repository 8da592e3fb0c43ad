/*
 * Manages Bluetooth LE for the heated-battery screen: it scans for named devices, connects through
 * GATT to at most two of them, sends text or hex commands, and turns notifications into a coarse
 * battery percentage. A scan feeds bluetoothDeviceArrayList. connectLeDevice then opens a GATT
 * link whose callbacks find the write characteristic, turn on notifications and move the device
 * into connectedDeviceArrayList. Writes go through currentBluetoothGatt and mWriteCharacteristic,
 * so both must be set before any send method is called. Every UI effect is posted through
 * runOnUiThread on mContext, so the context must be an AppCompatActivity or the cast throws
 * ClassCastException.
 */
package com.teldeno.teldeno.ui.function.heatedBattery;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldeno.teldeno.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BatteryBLEAdapter {

    private static final String TAG = "ContentValues";

    /**
     * Public so callers can match it. scanLeDevice posts a stop after this many milliseconds,
     * which is 30 seconds.
     */
    public static final long SCAN_PERIOD = 30000; // 扫描30秒

    private static final long UPDATE_INTERVAL = 5000; // 5秒


    /**
     * Shared by every connection. onCharacteristicChanged sets it to 0, 50, 75 or 100 from the
     * latest notification, and disconnectDevice resets it to 0.
     */
    public int batteryPercent ;




    // 写入特征UUID（根据设备协议修改）
    private static final UUID COMMAND_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    private Context mContext;



    /**
     * Holds scanned devices that are not connected. addConnectedDevice and removeConnectedDevice
     * move entries between this list and connectedDeviceArrayList, so a device sits in only one of
     * them at a time.
     */
    public ArrayList<BluetoothDevice> bluetoothDeviceArrayList = new ArrayList<>();
    public ArrayList<String> deviceNames;

    // 已连接设备列表
    public ArrayList<BluetoothDevice> connectedDeviceArrayList = new ArrayList<>();


    /**
     * The most recent connecting dialog. The GATT callback and every failure path in
     * connectLeDevice dismiss it if it is still showing.
     */
    ProgressDialog waitDialog;
    /**
     * Set by scanLeDevice and cleared by stopBleScan. stopBleScan only stops the scanner while
     * this is true, so the delayed stop and the Bluetooth-off receiver do not stop an idle
     * scanner.
     */
    public boolean scanning = false;


    BluetoothAdapter bluetoothAdapter;
    BluetoothLeScanner bluetoothLeScanner;



    /**
     * A GATT object is added as soon as connectGatt returns, before the link is up. Pending
     * connections therefore count toward the two-connection cap in connectLeDevice.
     */
    public List<BluetoothGatt> connectedGattList = new ArrayList<>();
    /**
     * Assigned from outside. Every notifyDataSetChanged call is posted to the UI thread, and only
     * the scan callback checks it for null.
     */
    public BaseAdapter deviceAdapter;


    // 当前连接的设备对应的 BluetoothGatt 对象
    public BluetoothGatt currentBluetoothGatt = null;

    /**
     * Text command sent once the stack reports the write in flight, since it takes one write at a
     * time.
     */
    public String nextCommand;


    /**
     * Set by each successful service discovery. A write goes to the device whose service holds the
     * characteristic, so each send first takes the one of currentBluetoothGatt.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;


    // 替换为实际服务和特征的 UUID
    private UUID mServiceUUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private UUID mCharacteristicUUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private UUID mConfigUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Indexed by position, and grown only through updateBatteryLevel.
     */
    public List<Integer> batteryLevels = new ArrayList<>();


    // 更新指定位置的电池等级，位置超出时追加
    public void updateBatteryLevel(int level, int position) {
        // When position is past the end, the level is appended at the current size, not at
        // position. With two entries and position 5, the value lands at index 2.
        if (batteryLevels.size() > position) {
            batteryLevels.set(position, level);
        } else {
            batteryLevels.add(level);
        }
    }

    /**
     * No scan or connection starts here. If the device has no Bluetooth adapter, bluetoothAdapter
     * stays null and checkBleDevice reports it.
     */
    public BatteryBLEAdapter(Context context) {
        mContext = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {

            // The scanner is fetched once here and again when the adapter turns on. It can be null
            // if Bluetooth is off at construction.
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

        }
    }


    // 定义连接状态变化监听器接口
    public interface ConnectionStateListener {
        /**
         * Called on the UI thread once service discovery has found the write characteristic,
         * after the device has been moved into connectedDeviceArrayList.
         */
        void onDeviceConnected(BluetoothDevice device);
        void onDeviceDisconnected(BluetoothDevice device);
    }

    // 监听器列表
    private List<ConnectionStateListener> connectionListeners = new ArrayList<>();

    // 添加监听器
    public void addConnectionListener(ConnectionStateListener listener) {
        // Registering the same listener twice has no effect, so each listener gets one call per
        // event.
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    // 移除监听器
    public void removeConnectionListener(ConnectionStateListener listener) {
        connectionListeners.remove(listener);
    }

    // 通知设备断开连接
    private void notifyDeviceDisconnected(BluetoothDevice device) {
        // The loop walks the live list, so a listener must not add or remove listeners from inside
        // its callback, or the iteration throws ConcurrentModificationException.
        for (ConnectionStateListener listener : connectionListeners) {
            listener.onDeviceDisconnected(device);
        }
    }

    // 通知设备连接成功
    private void notifyDeviceConnected(BluetoothDevice device) {
        for (ConnectionStateListener listener : connectionListeners) {
            listener.onDeviceConnected(device);
        }
    }


    /**
     * Each check fails with its own toast. First it needs at least one connected device, then a
     * selected GATT and a write characteristic, then a non-empty parsed payload. The payload is
     * sent with the write type the characteristic supports.
     */
    public void sendHexCommandToDevice(String command) {
        if (connectedDeviceArrayList.size() == 0) {
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                Toast.makeText(mContext, mContext.getString(R.string.NotConnectToTheDevice), Toast.LENGTH_SHORT).show();
            });
            return;
        }

        if (currentBluetoothGatt == null || mWriteCharacteristic == null) {
            System.out.println(currentBluetoothGatt + "," + mWriteCharacteristic);
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                Toast.makeText(mContext, mContext.getString(R.string.请选择一个设备), Toast.LENGTH_SHORT).show();
            });
            return;
        }

        try {
            mWriteCharacteristic = currentBluetoothGatt.getService(mServiceUUID).getCharacteristic(COMMAND_CHARACTERISTIC_UUID);
            // 将十六进制字符串转换为字节数组
            byte[] data = hexStringToBytes(command);
            // null means a pair was not hex. An empty array comes from null, empty or
            // whitespace-only input, since whitespace is stripped before the length is taken.
            if (data == null || data.length == 0) {
                ((AppCompatActivity) mContext).runOnUiThread(() -> {
                    Toast.makeText(mContext, mContext.getString(R.string.无效的数据), Toast.LENGTH_SHORT).show();
                });
                return;
            }

            mWriteCharacteristic.setValue(data);

            // Uses write-without-response when the characteristic advertises it, and otherwise
            // falls back to an acknowledged write.
            if ((mWriteCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            } else {
                mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }


            // Only queues the write. Success or failure comes back later through
            // onCharacteristicWrite, which shows its own failure toast.
            currentBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        } catch (Exception e) {
            Log.e(TAG, "发送十六进制指令失败", e);
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                Toast.makeText(mContext, mContext.getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
            });
        }
    }

    // 十六进制转换工具方法
    private byte[] hexStringToBytes(String hexString) {
        // 1. 处理空字符串情况
        if (hexString == null || hexString.isEmpty()) {
            // The caller treats this empty array as invalid data.
            return new byte[0];
        }

        // 2. 去除字符串中的所有空格和空白字符
        hexString = hexString.replaceAll("\\s", "");

        // 3. 如果字符串长度为奇数，在前面补0
        if (hexString.length() % 2 != 0) {
            // An odd count gains a leading zero, so "A 1B" becomes "A1B" and then "0A1B".
            hexString = "0" + hexString;
        }

        // 4. 创建字节数组并进行转换
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            try {
                // Each pair makes one byte, high nibble first. "0A1B" gives 0x0A from "0A" and
                // 0x1B from "1B". Character.digit gives -1 for a character that is not hex.
                int high = Character.digit(hexString.charAt(i), 16);
                int low = Character.digit(hexString.charAt(i + 1), 16);
                if (high < 0 || low < 0) {
                    return null;
                }
                bytes[i / 2] = (byte) ((high << 4) + low);
            } catch (Exception e) {
                Log.e(TAG, "十六进制转换错误", e);
                // Abandons the whole command instead of sending part of it.
                return null;
            }
        }

        return bytes;
    }


    /**
     * Sends the command as UTF-8 text. Unlike the hex sender, it only needs a selected GATT and
     * write characteristic, not a non-empty connectedDeviceArrayList.
     */
    public void sendCommandToDevice(String command) {
        if (currentBluetoothGatt == null || mWriteCharacteristic == null) {
            System.out.println(currentBluetoothGatt + "," + mWriteCharacteristic);
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                Toast.makeText(mContext, mContext.getString(R.string.NotConnectToTheDevice), Toast.LENGTH_SHORT).show();
            });
            return;
        }

        try {
            mWriteCharacteristic = currentBluetoothGatt.getService(mServiceUUID).getCharacteristic(COMMAND_CHARACTERISTIC_UUID);
            // 将字符串转换为字节数组
            byte[] data = command.getBytes(StandardCharsets.UTF_8);

            mWriteCharacteristic.setValue(data);
            mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

            // The write type set just above is replaced here by the one the characteristic's
            // properties allow.
            if ((mWriteCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            } else {
                mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }


            currentBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        } catch (Exception e) {
            Log.e(TAG, "发送指令失败", e);
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                Toast.makeText(mContext, mContext.getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * The toasts use the passed context for display but take their text from mContext.
     */
    public boolean checkBleDevice(Context context) {
        // 1. 校验手机是否支持蓝牙
        if (bluetoothAdapter == null) {
            Toast.makeText(context, mContext.getString(R.string.手机不支持蓝牙), Toast.LENGTH_SHORT).show();
            return false;
        }
        // 2. 校验手机蓝牙是否打开
        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(context, mContext.getString(R.string.蓝牙未打开), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Collects each device once, keyed by address, and refreshes the list adapter on the UI thread
     * when a new one arrives.
     */
    public ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Devices that report no name are left out of the list.
            if (device == null || device.getName() == null) {
                return;
            }

            // 只添加新设备
            boolean isDeviceInList = false;
            for (BluetoothDevice existingDevice : bluetoothDeviceArrayList) {
                if (existingDevice.getAddress().equals(device.getAddress())) {
                    isDeviceInList = true;
                    break;
                }
            }
            boolean isDeviceInConnected = false;
            // A device that is already connected is kept out of the scan list, even though it may
            // still advertise.
            for (BluetoothDevice d : connectedDeviceArrayList) {
                if (d.getAddress().equals(device.getAddress())) {
                    isDeviceInConnected = true;
                    break;
                }
            }
            // 如果设备不在列表中，则添加
            if (!isDeviceInList && !isDeviceInConnected) {
                bluetoothDeviceArrayList.add(device);
                // 在主线程中更新UI
                ((AppCompatActivity) mContext).runOnUiThread(() -> {
                    if (deviceAdapter != null) {
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results and scan failures are only handed to the base class, so they never
            // change the lists.
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    /**
     * Passing true starts a timed scan and passing false stops it at once. The false path uses the
     * scanner directly, without the scanning guard that stopBleScan has.
     */
    public void scanLeDevice(boolean scan) {
        if (scan) {
            try {
                scanning = true;
                // The delayed stop uses a Handler built on the calling thread's Looper, so this
                // must run on a Looper thread such as the main thread. Starting another scan
                // before it fires leaves the earlier timer in place.
                bluetoothLeScanner.startScan(mScanCallback);


                // 停止扫描
                new Handler().postDelayed(() -> {
                    stopBleScan();
                }, SCAN_PERIOD);
            } catch (SecurityException e) {
                // 缺少蓝牙权限
                Log.e(TAG, "缺少蓝牙权限", e);
            } catch (IllegalStateException e) {
                // 蓝牙未开启
                Log.e(TAG, "蓝牙未开启", e);
            }
        } else {
            scanning = false;
            bluetoothLeScanner.stopScan(mScanCallback);

        }
    }
    // 停止扫描时的安全方法
    private void stopBleScan() {
        // The guard keeps a late timer or the Bluetooth-off receiver from calling stopScan when no
        // scan is running or no scanner exists.
        if (scanning && bluetoothLeScanner != null) {
            try {
                bluetoothLeScanner.stopScan(mScanCallback);

            } catch (IllegalStateException e) {
                // 蓝牙可能已关闭
                Log.w(TAG, "停止扫描时蓝牙已关闭");
            } finally {
                // The flag is cleared even when stopScan throws because Bluetooth has already gone
                // off.
                scanning = false;
            }
        }
    }

    /**
     * Shows a dialog the user cannot cancel and keeps it in waitDialog. The connection callback is
     * expected to dismiss it before the 10-second timeout fires.
     */
    public void showConnectingDialog(String deviceName) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage(mContext.getString(R.string.正在连接) + deviceName + "...");
        dialog.setCancelable(false);
        dialog.show();

        // 10秒后自动关闭连接对话框（如果连接未完成）
        new Handler().postDelayed(() -> {
            // The timeout toast appears only if nothing has dismissed this dialog yet. A fresh
            // dialog replaces waitDialog, but the earlier timer still refers to its own dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
                Toast.makeText(mContext, mContext.getString(R.string.LinkTimeout), Toast.LENGTH_SHORT).show();
            }
        }, 10000);

        waitDialog = dialog;
    }

    // 检查蓝牙是否开启
    private boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Returns true once a connection request has been issued, not once a link exists. The real
     * outcome arrives later through mGattCallback.
     */
    public boolean connectLeDevice(String address) {
        Log.d(TAG, "尝试连接设备: " + address);

        // 检查蓝牙是否开启
        if (!isBluetoothEnabled()) {
            // This branch does not dismiss waitDialog, unlike the failure branches below it.
            Toast.makeText(mContext, mContext.getString(R.string.请先开启蓝牙), Toast.LENGTH_SHORT).show();
            return false;
        }

        // 检查蓝牙适配器
        if (bluetoothAdapter == null || address == null) {
            // Also covers a null address.
            Log.e(TAG, "BluetoothAdapter未初始化或地址无效");
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                Toast.makeText(mContext, mContext.getString(R.string.不能连接蓝牙不可用), Toast.LENGTH_SHORT).show();
            });
            return false;
        }

        // 检查是否达到最大连接数（这里设置为2个）
        if (connectedGattList.size() >= 2) {
            // The cap counts connectedGattList, which includes pending connections. Two
            // outstanding requests therefore block a third even if neither has finished
            // connecting.
            Log.e(TAG, "已达到最大连接数（2个）");
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                Toast.makeText(mContext, mContext.getString(R.string.已达到最大连接数), Toast.LENGTH_SHORT).show();
            });
            return false;
        }

        try {
            // 获取远程设备
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                Log.e(TAG, "设备未找到");
                ((AppCompatActivity) mContext).runOnUiThread(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    Toast.makeText(mContext, mContext.getString(R.string.设备未找到), Toast.LENGTH_SHORT).show();
                });
                return false;
            }

            System.out.println("正在连接设备" + device.getName());
            // 尝试连接
            BluetoothGatt bluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
            // The new GATT object is tracked right away, and the connection callback removes it on
            // disconnect or failure.
            if (bluetoothGatt != null) {
                connectedGattList.add(bluetoothGatt);

            }

            // Reached even when connectGatt returned null, so the caller still gets true.
            return true;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "无效的设备地址: " + address);
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                Toast.makeText(mContext, mContext.getString(R.string.无效的设备地址), Toast.LENGTH_SHORT).show();
            });
            return false;
        }
    }


    // 断开指定设备
    public void disconnectDevice(BluetoothGatt gatt) {

        // The order matters: the device is read from gatt and the lists and listeners are updated
        // before close() releases the GATT object. A null gatt does nothing.
        if (gatt != null) {
            gatt.disconnect();

            // 从已连接设备列表中移除
            connectedGattList.remove(gatt);
            removeConnectedDevice(gatt.getDevice());
            // 通知监听器设备已断开
            notifyDeviceDisconnected(gatt.getDevice());
            // The battery reading and the selected GATT are cleared no matter which connection is
            // closed.
            batteryPercent = 0;
            currentBluetoothGatt = null;
            gatt.close();

            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                // Assumes deviceAdapter is set, since it is not checked for null here.
                deviceAdapter.notifyDataSetChanged();
            });
            System.out.println(connectedDeviceArrayList);

        }
    }

    /**
     * The callbacks arrive on a binder thread. Anything that touches dialogs, toasts, adapters or
     * listeners is posted through runOnUiThread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "连接状态变化 - 状态: " + status + ", 新状态: " + newState);
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                // Every connection state change dismisses the pending dialog, whatever the
                // outcome.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            });
            // A non-success status goes to the failure branch below, whatever newState reports.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {

                    // 连接成功，开始发现服务
                    gatt.discoverServices();

                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    Log.i(TAG, "连接断开");
                    ((AppCompatActivity) mContext).runOnUiThread(() -> {
                        BluetoothDevice device = gatt.getDevice();
                        removeConnectedDevice(device);
                        notifyDeviceDisconnected(device);
                        deviceAdapter.notifyDataSetChanged();
                    });

                    // The GATT object is closed off the UI thread right away. The posted lambda
                    // only reads the device from it.
                    connectedGattList.remove(gatt);
                    gatt.close();
                }
            } else {
                // Removing the GATT object here and again inside disconnectDevice is harmless,
                // because List.remove just returns false the second time.
                connectedGattList.remove(gatt);
                ((AppCompatActivity) mContext).runOnUiThread(() -> {
                    Toast.makeText(mContext, mContext.getString(R.string.连接失败) + status, Toast.LENGTH_SHORT).show();
                    // Performs the full teardown: list removal, listener notice, battery reset and
                    // close.
                    disconnectDevice(gatt);
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "onServicesDiscovered - 状态: " + status);
            // Service discovery results are only printed until the status check passes.
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "服务发现成功");

                // 打印所有发现的服务和特征
                for (BluetoothGattService service : gatt.getServices()) {
                    Log.i(TAG, "Service UUID: " + service.getUuid());
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        Log.i(TAG, "Characteristic UUID: " + characteristic.getUuid());
                    }
                }

                // 首先获取服务
                BluetoothGattService service = gatt.getService(mServiceUUID);
                // Without the service, neither the write characteristic nor notifications are set
                // up for this link.
                if (service == null) {
                    Log.e(TAG, "未找到目标服务: " + mServiceUUID);
                    return;
                }

                // 然后获取写特征
                mWriteCharacteristic = service.getCharacteristic(COMMAND_CHARACTERISTIC_UUID);
                // A missing write characteristic is logged, mWriteCharacteristic stays null and the
                // connection is reported as failed.
                if (mWriteCharacteristic == null) {
                    Log.e(TAG, "未找到目标特征: " + COMMAND_CHARACTERISTIC_UUID);
                    ((AppCompatActivity) mContext).runOnUiThread(() -> {
                        Toast.makeText(mContext, mContext.getString(R.string.连接失败), Toast.LENGTH_SHORT).show();
                    });
                } else {
                    Log.d(TAG, "成功获取写特征: " + mWriteCharacteristic.getUuid());
                    // 已获取写入特征时视为连接成功
                    ((AppCompatActivity) mContext).runOnUiThread(() -> {
                        Toast.makeText(mContext, mContext.getString(R.string.连接成功), Toast.LENGTH_SHORT).show();
                        BluetoothDevice device = gatt.getDevice();
                        addConnectedDevice(device);
                        // 连接成功
                        deviceAdapter.notifyDataSetChanged();
                        notifyDeviceConnected(device);
                    });
                }

                // The notify characteristic is looked up separately from the write one. Its
                // notifications feed onCharacteristicChanged.
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(mCharacteristicUUID);

                if (characteristic != null) {
                    // 使能通知
                    setCharacteristicNotification(gatt, characteristic, true);
                }
            } else {
                Log.e(TAG, "服务发现失败: " + status);
            }
        }

        // Both steps are needed for notifications to arrive. The local flag routes incoming
        // changes to this callback, and the descriptor write asks the remote device to send them.
        private void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enabled) {
            if (bluetoothAdapter == null || gatt == null) {
                return;
            }

            // 1. 使能本地通知
            gatt.setCharacteristicNotification(characteristic, enabled);

            // 2. 配置远程设备的通知
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(mConfigUUID);
            if (descriptor != null) {
                // The descriptor write result arrives in onDescriptorWrite, which only logs it.
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A read result is decoded the same way as a notification, but only printed, so
                // batteryPercent is not changed.
                byte[] data = characteristic.getValue();

                // 将 byte 数组转换为十六进制字符串
                StringBuilder hexString = new StringBuilder();
                for (byte b : data) {
                    hexString.append(String.format("%02X", b));
                }

                // 处理格式化后的十六进制字符串
                String formattedHex = hexString.toString();

                // resolveData returns the fourth byte as a number, or 0 for short or bad input.
                double voltage = resolveData(formattedHex);
                System.out.println("电量" + voltage);

            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            String next = nextCommand;
            nextCommand = null;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "写入成功");
                if (next != null) {
                    ((AppCompatActivity) mContext).runOnUiThread(() -> sendCommandToDevice(next));
                }
            } else {
                Log.e(TAG, "写入失败，错误码：" + status);
                ((AppCompatActivity) mContext).runOnUiThread(() -> {
                    Toast.makeText(mContext, mContext.getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
                });
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.i(TAG, "onDescriptorWrite");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Turns each notification into batteryPercent. It works on the fourth payload byte,
            // taken from the uppercase hex string.
            byte[] data = characteristic.getValue();

            // 将 byte 数组转换为十六进制字符串
            StringBuilder hexString = new StringBuilder();
            for (byte b : data) {
                hexString.append(String.format("%02X", b));
            }

            // 处理格式化后的十六进制字符串
            String formattedHex = hexString.toString();

            double voltage = resolveData(formattedHex);

            // The thresholds are checked from the top down. Payload 01 02 03 24 gives "01020324",
            // then "24", which is 36. That fails 39, passes 35, and sets 75. Values under 30 set
            // 0.
            if (voltage >=39){
                batteryPercent = 100;

            }else if (voltage >=35){
                batteryPercent = 75;

            } else if (voltage >=30){
                batteryPercent = 50;


            }else{
                batteryPercent=0;
            }
            updateBatteryLevel(batteryPercent, connectedGattList.indexOf(gatt));


        }


        // Hex characters 6 and 7 are the fourth byte of the payload. Inputs shorter than 7
        // characters return 0.
        public  double resolveData(String hexString) {
            if (hexString.length() < 7) {
                return 0;
            }
            System.out.println(hexString);

            // With two hex characters per byte, this substring is exactly the fourth byte.
            String hexnumber =  hexString.substring(6,8);

            System.out.println(hexnumber);

            // A pair that is not valid hex returns 0, which maps to a battery percentage of 0.
            try {
                // Convert hex string to decimal number
                double decimalNumber = Long.parseLong(hexnumber, 16);
                System.out.println("Converted number: " + decimalNumber);
                return decimalNumber;
            } catch (NumberFormatException e) {
                System.out.println("Error converting hex to number: " + e.getMessage());
                return 0;
            }

        }
    };

    // 添加设备到已连接设备集合
    public void addConnectedDevice(BluetoothDevice device) {
        // Membership is tested with equals, but the scan list is cleaned by address in
        // removeDeviceFromScanned. This keeps the two lists from sharing a device.
        if (!connectedDeviceArrayList.contains(device)) {
            connectedDeviceArrayList.add(device);
            removeDeviceFromScanned(device);
        }
    }

    // 从已连接设备集合中移除设备
    public void removeConnectedDevice(BluetoothDevice device) {
        // The device goes back on the scan list only if it was actually connected. A device
        // already in the scan list is not added twice.
        if (connectedDeviceArrayList.remove(device)) {
            // 如果设备不在已扫描列表中，将其添加回去
            if (!bluetoothDeviceArrayList.contains(device)) {
                bluetoothDeviceArrayList.add(device);
            }
        }
    }
    // 辅助方法：从扫描列表中移除设备
    private void removeDeviceFromScanned(BluetoothDevice device) {
        // Uses an explicit Iterator so the element can be removed during the loop without
        // ConcurrentModificationException. Only the first address match is removed.
        Iterator<BluetoothDevice> iterator = bluetoothDeviceArrayList.iterator();
        while (iterator.hasNext()) {
            BluetoothDevice d = iterator.next();
            if (d.getAddress().equals(device.getAddress())) {
                iterator.remove();
                break;
            }
        }
    }

    // 监听系统蓝牙状态（检测蓝牙被关闭时停止扫描）
    // 监听蓝牙状态变化
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes effect only if the caller registers it for ACTION_STATE_CHANGED. Any other
            // action or state is ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // Refreshes the scanner when the adapter turns back on, because the cached
                        // one may be null or left over from before the adapter went off.
                        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // Stops a running scan when Bluetooth is turned off, so the stop timer
                        // does not later act on a dead adapter.
                        if (scanning) {
                            stopBleScan();
                        }
                        break;
                }
            }
        }
    };

}
