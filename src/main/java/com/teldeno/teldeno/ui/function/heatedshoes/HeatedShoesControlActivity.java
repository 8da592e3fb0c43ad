/*
 * Controls a pair of heated shoes over Bluetooth LE: the off and gear buttons become short text
 * commands written to one characteristic of the connected device. A bottom sheet runs a timed LE
 * scan, lists the named devices it finds, and on a tap shows a progress dialog and opens a GATT
 * connection. The results of that connection arrive in mGattCallback, which finds the write
 * characteristic, sets the connection flags and updates the status text. sendCommandToDevice needs
 * isConnect, mBluetoothGatt and mWriteCharacteristic all set, so the steps must run in order:
 * scan, pick, connect, discover. A receiver registered from onResume to onPause keeps the scanner
 * in step with the adapter turning off and on.
 */
package com.teldeno.teldeno.ui.function.heatedshoes;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teldeno.teldeno.R;
import com.teldeno.teldeno.ui.language.LanguageManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HeatedShoesControlActivity extends AppCompatActivity {

    /**
     * In milliseconds; scanLeDevice posts stopBleScan this long after a scan starts, so a scan
     * ends after 30 s unless a device tap or the adapter turning off stops it sooner.
     */
    private static final long SCAN_PERIOD = 30000; // 扫描周期 30 秒

    private BluetoothLeScanner bluetoothLeScanner;
    private BluetoothAdapter bluetoothAdapter;
    private TextView connectedDeviceNameTextView;
    String TAG = "HeatedShoesControlActivity";
    /**
     * Set true only on the UI thread, once a connection succeeds with a write characteristic in
     * hand; sendCommandToDevice checks it before every write.
     */
    private boolean isConnect = false;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBLEScanner;
    private boolean mScanning;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_BLUETOOTH_PERMISSIONS = 2;
    boolean USE_SPECIFIC_UUID = true;
    /**
     * Service that onServicesDiscovered looks up to find the command characteristic.
     */
    private UUID mServiceUUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private UUID mCharacteristicUUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * Descriptor that setBluetoothGattNotification writes to turn notifications on or off.
     */
    private UUID mConfigUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Looked up inside the fff0 service; every command byte array is written here.
     */
    private static final UUID COMMAND_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * Null until onServicesDiscovered finds the command characteristic in the target service.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic; // 用于写入的特征

    private TextView settingTextView;
    private BottomSheetDialog bottomSheetDialog;
    private ListView lvBluetoothDevices;
    private ArrayAdapter<String> deviceAdapter;
    /**
     * Names shown in the list; a new list is made each time the sheet opens, and deviceAdapter is
     * bound to that list.
     */
    private ArrayList<String> deviceNames;
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private List<String> mPermissionList = new ArrayList<>();
    private final int mRequestCode = 200;


    // 等待蓝牙连接加载
    ProgressDialog waitDialog;
    ProgressDialog cancelDialog;
    private final int SCAN_TIME = 3000;
    private EditText edit_receive_data;
    /**
     * Kept index for index with deviceNames: onScanResult appends to both together, and Scan and
     * a new sheet empty both together, so a list position picks the matching device.
     */
    private ArrayList<BluetoothDevice> bluetoothDeviceArrayList = new ArrayList<>();
    int selIndex = 0;//选择要连接的设备
    private Handler mHandler;
    /**
     * These three lists are made or emptied at the start of each connectLeDevice.
     */
    private ArrayList<BluetoothGattCharacteristic> readCharacteristicArrayList;
    private ArrayList<BluetoothGattCharacteristic> writeCharacteristicArrayList;
    private ArrayList<BluetoothGattCharacteristic> notifyCharacteristicArrayList;
    /**
     * True only after a connect that found the write characteristic; cleared on disconnect or
     * connection failure; read by isDeviceConnected.
     */
    private boolean mConnectionState = false;
    /**
     * Holds at most one connection; connectLeDevice closes any earlier one first, and every
     * disconnect path closes it and sets it to null.
     */
    private BluetoothGatt mBluetoothGatt = null;
    private TextView tv_device_name;
    private Button btn_ble;
    private int show_ble = 0;
    /**
     * A field rather than a local because the callback's deviceName is reassigned, so the UI
     * lambda cannot capture it; holds the last connected name.
     */
    private String device_name = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageManager.setLocale(this, LanguageManager.getLanguage(this));

        setContentView(R.layout.heated_shoes_control);

        setButtonText();
        // 获取 BluetoothAdapter 和 BluetoothLeScanner 实例
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The scanner can be null while the adapter is off; scanLeDevice and the state receiver
        // fetch it again later.
        bluetoothLeScanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
        // 初始化 TextView
        connectedDeviceNameTextView = findViewById(R.id.connected_device_name);
        // The screen starts in the not-connected state until the GATT callback reports a
        // connection.
        updateConnectionStatus(false, "");
        // 设置齿轮图标的点击事件
        settingTextView = findViewById(R.id.settingTextView);
        settingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFloatingWindow();
            }
        });
        //关闭：
        Button offButton = findViewById(R.id.off);
        offButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("关闭按钮");
                // Each button sends a plain text command; sendCommandToDevice encodes it as UTF-8
                // bytes and writes it without waiting for a response.
                sendCommandToDevice("SW0");
            }
        });
        //档1：
        Button gear1Button=findViewById(R.id.gear1);
        gear1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("SW1");
                sendCommandToDevice("SW1");
            }
        });

        //档2：
        Button gear2Button=findViewById(R.id.gear2);
        gear2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("SW2");
                sendCommandToDevice("SW2");
            }
        });

        //档3：
        Button gear3Button=findViewById(R.id.gear3);
        gear3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("SW3");
                // SW4 follows once the stack reports SW3 written (onCharacteristicWrite), since it
                // takes one write at a time.
                sendCommandToDevice("SW3");
            }
        });

    }
    /**
     * Gives each gear button a two-line label: a title line over a description line.
     */
    private void setButtonText() {
        Button gear1Button = findViewById(R.id.gear1);
        setGearButtonText(gear1Button, getString(R.string.档1), getString(R.string.最低));

        Button gear2Button = findViewById(R.id.gear2);
        setGearButtonText(gear2Button, getString(R.string.档2), getString(R.string.中等));

        Button gear3Button = findViewById(R.id.gear3);
        setGearButtonText(gear3Button, getString(R.string.档3), getString(R.string.最高));
    }

    /**
     * For example, main "Gear 1" (6 chars) and sub "Low" give "Gear 1\nLow"; black covers 0–6,
     * white covers 7–10, and the newline at 6 keeps the button's own color.
     */
    private void setGearButtonText(Button button, String mainText, String subText) {
        String fullText = mainText + "\n" + subText;
        SpannableString spannableString = new SpannableString(fullText);

        // 标题是黑色的
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 正文是白色的
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), mainText.length() + 1, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        button.setText(spannableString);
    }

    /**
     * Posted to the UI thread so the GATT callback, which runs off the main thread, can call it
     * directly.
     */
    private void updateConnectionStatus(boolean isConnected, String deviceName) {
        runOnUiThread(() -> {
            if (isConnected) {
                connectedDeviceNameTextView.setText(deviceName);
            } else {
                connectedDeviceNameTextView.setText(R.string.NotConnectToTheDevice);
            }
        });
    }

    /**
     * Both a live GATT object and the success flag are needed to count as connected.
     */
    private boolean isDeviceConnected() {
        return mBluetoothGatt != null && mConnectionState;
    }

    /**
     * Builds a new sheet, list and adapter on each call; the scan callback writes into whichever
     * deviceNames list is current.
     */
    private void showFloatingWindow() {
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.heated_shoes_list);
        // 绑定ListView
        lvBluetoothDevices = bottomSheetDialog.findViewById(R.id.lv_bluetooth_devices);

        // 初始化设备列表适配器
        deviceNames = new ArrayList<>();
        bluetoothDeviceArrayList.clear();
        deviceAdapter = new ArrayAdapter<>(this, R.layout.heated_shoes_list_color, android.R.id.text1, deviceNames);
        lvBluetoothDevices.setAdapter(deviceAdapter);
        // 从布局文件中获取按钮
        Button scanButton = bottomSheetDialog.findViewById(R.id.shoes_scan_button);
        Button disconnectButton = bottomSheetDialog.findViewById(R.id.shoes_disconnect_button);

        // 添加按钮的点击事件处理
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HeatedShoesListActivity", "点击加热鞋蓝牙连接列表的Scan按钮");
                // checkBleDevice shows its own toast for a missing or disabled adapter, so this
                // only returns.
                if (!checkBleDevice(HeatedShoesControlActivity.this)) {
                    return;
                }

                // 清除之前扫描到的设备
                bluetoothDeviceArrayList.clear();
                deviceNames.clear();
                deviceAdapter.notifyDataSetChanged();

                // 开始扫描蓝牙设备
                scanLeDevice(true);
            }
        });

        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HeatedShoesListActivity", "点击加热鞋蓝牙连接列表的Disconnect按钮");

                // Closing and nulling here means the disconnect branch of the callback, if it
                // still runs, skips its own close.
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                    updateConnectionStatus(false, "");
                    Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.BluetoothDisconnecte), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.DeviceNotConnected), Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvBluetoothDevices.setOnItemClickListener((parent, view, position, id) -> {
            // The bounds check covers taps that arrive after the lists were cleared by a new scan.
            if (position >= 0 && position < bluetoothDeviceArrayList.size()) {
                BluetoothDevice device = bluetoothDeviceArrayList.get(position);
                if (device != null) {
                    showConnectingDialog(device.getName());
                    // Stopping here clears scanning, so the pending 30 s timeout later finds it
                    // false and does nothing.
                    if (scanning) {
                        bluetoothLeScanner.stopScan(mScanCallback);
                        scanning = false;
                    }
                    connectLeDevice(device.getAddress());
                }
            }
        });

        // Forces the sheet to open fully so that the whole device list and both buttons are
        // visible at once.
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = dialog1.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        bottomSheetDialog.setOnDismissListener(dialog -> {
        });

        bottomSheetDialog.show();
    }


    /**
     * Shows nothing when Bluetooth is off; otherwise it replaces waitDialog, which the GATT
     * callback dismisses on any state change.
     */
    private void showConnectingDialog(String deviceName) {
        ProgressDialog dialog = new ProgressDialog(this);
        if (!isBluetoothEnabled()) {
            // 不显示对话框，因为没有开启蓝牙
            return;
        }
        dialog.setMessage(getString(R.string.正在连接) + deviceName + "...");
        dialog.setCancelable(false);
        dialog.show();

        // 10秒后如果还没连接上，自动关闭对话框
        new Handler().postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                Toast.makeText(this, getString(R.string.LinkTimeout), Toast.LENGTH_SHORT).show();
            }
        }, 10000);

        waitDialog = dialog;  // 保存引用，以便在连接成功或失败时关闭
    }

    /**
     * Set by scanLeDevice and cleared by every stop path; stopBleScan and the state receiver use
     * it to skip stopping a scan that is not running.
     */
    private boolean scanning;

    /**
     * Drops devices with no name and dedupes by name, so two devices with the same name show only
     * the first one found.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            if (device != null && device.getName() != null) {
                String deviceName = device.getName();
                // 检查设备名称是否已存在于列表中，如果不存在则添加
                if (!deviceNames.contains(deviceName)) {
                    deviceNames.add(deviceName);
                    System.out.println(deviceNames);
                    bluetoothDeviceArrayList.add(device);
                    // Only the adapter refresh is posted to the UI thread; the two lists are
                    // appended above.
                    runOnUiThread(() -> deviceAdapter.notifyDataSetChanged());
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    /**
     * With enable true it checks the adapter, makes sure a scanner exists, starts a scan and
     * schedules its stop; with false it stops at once.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Asks the user to turn Bluetooth on and returns, so the user must tap Scan again
            // afterward.
            if (!isBluetoothEnabled()) {
                // 检查蓝牙是否已开启
                requestEnableBluetooth();
                return;
            }
            // 确保 bluetoothLeScanner 已初始化
            if (bluetoothLeScanner == null) {
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner == null) {
                    Toast.makeText(this, getString(R.string.BluetoothNotAvailable), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            try {
                scanning = true;
                bluetoothLeScanner.startScan(mScanCallback);
                // 设置扫描超时时间
                new Handler().postDelayed(this::stopBleScan, SCAN_PERIOD);
            } catch (SecurityException e) {
                Log.e(TAG, "缺少蓝牙权限", e);
                requestBluetoothPermissions();
            } catch (IllegalStateException e) {
                Log.e(TAG, "蓝牙未开启", e);
                Toast.makeText(this, getString(R.string.请先开启蓝牙), Toast.LENGTH_SHORT).show();
            }
        } else {
            scanning = false;
            bluetoothLeScanner.stopScan(mScanCallback);
        }
    }


    /**
     * The finally block clears scanning even when stopScan throws because the adapter is already
     * off.
     */
    private void stopBleScan() {
        if (scanning && bluetoothLeScanner != null) {
            try {
                bluetoothLeScanner.stopScan(mScanCallback);
            } catch (IllegalStateException e) {
                // 忽略蓝牙已关闭的情况
                Log.w(TAG, "停止扫描时蓝牙已关闭");
            } finally {
                scanning = false;
            }
        }
    }
    private boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Does nothing when the device has no adapter or Bluetooth is already on.
     */
    private void requestEnableBluetooth() {
        if (bluetoothAdapter == null) {
            // 设备不支持蓝牙
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            // 如果蓝牙未开启，请求用户开启蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * On versions below Android 12 this returns without asking for anything.
     */
    private void requestBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(new String[]{
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_CONNECT
            }, REQUEST_BLUETOOTH_PERMISSIONS);
        }
    }

    /**
     * Returns true once connectGatt is issued, not when the link is up; the result arrives later
     * in mGattCallback, which also closes waitDialog.
     */
    public boolean connectLeDevice(String address) {
        Log.d(TAG, "尝试连接设备: " + address);

        if (!isBluetoothEnabled()) {
            runOnUiThread(() -> Toast.makeText(this, getString(R.string.请先开启蓝牙), Toast.LENGTH_SHORT).show());
            return false;
        }

        // Reached with a null address, since a null adapter already fails the enabled check above.
        if (bluetoothAdapter == null || address == null) {
            Log.e(TAG, "BluetoothAdapter未初始化或地址无效");
            runOnUiThread(() -> {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                Toast.makeText(this, getString(R.string.不能连接蓝牙不可用), Toast.LENGTH_SHORT).show();
            });
            return false;
        }

        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which the
            // catch below turns into a toast.
            final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                Log.e(TAG, "设备未找到");
                runOnUiThread(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    Toast.makeText(this, getString(R.string.设备未找到), Toast.LENGTH_SHORT).show();
                });
                return false;
            }

            // Releases any previous client before opening a new one, so only one connection is
            // held at a time.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }

            if (readCharacteristicArrayList == null) {
                readCharacteristicArrayList = new ArrayList<>();
            } else {
                readCharacteristicArrayList.clear();
            }

            if (writeCharacteristicArrayList == null) {
                writeCharacteristicArrayList = new ArrayList<>();
            } else {
                writeCharacteristicArrayList.clear();
            }

            if (notifyCharacteristicArrayList == null) {
                notifyCharacteristicArrayList = new ArrayList<>();
            } else {
                notifyCharacteristicArrayList.clear();
            }

            // 连接设备，并传入回调
            mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
            return true;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "设备地址无效", e);
            runOnUiThread(() -> {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                Toast.makeText(this, getString(R.string.无效的设备地址), Toast.LENGTH_SHORT).show();
            });
            return false;
        }
    }
    /**
     * Runs on a Binder thread, which is why every view or toast change inside it is posted with
     * runOnUiThread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "连接状态变化 - 状态: " + status + ", 新状态: " + newState);
            // The connecting dialog closes on any state change, whether it is a success, a
            // disconnect or a failure.
            runOnUiThread(() -> {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            });
            // Any non-success status goes to the failure branch below whatever newState is, and
            // the status code is added to the toast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Service discovery runs in the background; onServicesDiscovered reports the
                    // connection once it has looked up the write characteristic.
                    gatt.discoverServices();
                    String deviceName = gatt.getDevice().getName();
                    if (deviceName == null) {
                        deviceName = getString(R.string.未知设备);
                    }
                    device_name = deviceName;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // 设备断开连接
                    mConnectionState = false;
                    isConnect = false;
                     if (mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                     }
                    runOnUiThread(() -> {
                        updateConnectionStatus(false, "");
                        Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.设备已断开), Toast.LENGTH_SHORT).show();
                        isConnect = false;
                    });
                  }
            } else {
                // 连接失败
                mConnectionState = false;
                  if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                  }
                runOnUiThread(() -> {
                    updateConnectionStatus(false, "");
                    Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.连接失败) + status, Toast.LENGTH_SHORT).show();
                });
              }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "onServicesDiscovered - 状态: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> services = gatt.getServices();
                Log.d(TAG, "发现服务数量: " + services.size());

                for (BluetoothGattService service : services) {
                    Log.d(TAG, "服务UUID: " + service.getUuid());
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        Log.d(TAG, "--> 特征UUID: " + characteristic.getUuid()
                                + ", 属性: " + Integer.toHexString(characteristic.getProperties()));
                    }
                }

                BluetoothGattService targetService = gatt.getService(mServiceUUID);
                if (targetService == null) {
                    Log.e(TAG, "未找到目标服务: " + mServiceUUID);
                    // Without the service, mWriteCharacteristic keeps its earlier value.
                    return;
                }

                mWriteCharacteristic = targetService.getCharacteristic(COMMAND_CHARACTERISTIC_UUID);
                System.out.println("写特征：" + mWriteCharacteristic);
                if (mWriteCharacteristic == null) {
                    Log.e(TAG, "未找到目标特征: " + COMMAND_CHARACTERISTIC_UUID);
                    // 找不到特征
                    runOnUiThread(() -> {
                        Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.连接失败), Toast.LENGTH_SHORT).show();
                        isConnect = false;
                    });
                } else {
                    Log.d(TAG, "成功获取写特征: " + mWriteCharacteristic.getUuid());
                    runOnUiThread(() -> {
                        mConnectionState = true;
                        updateConnectionStatus(true, device_name);
                        Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.ConnectTo) + device_name, Toast.LENGTH_SHORT).show();
                        isConnect = true;
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }

                    });
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] desData = characteristic.getValue();
                Log.i(TAG, "onCharacteristicRead:" + desData.toString());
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
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final byte[] desData = characteristic.getValue();
            if (mBluetoothGatt == gatt) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (edit_receive_data.getText().length() > 100) edit_receive_data.setText("");
                        edit_receive_data.setText(edit_receive_data.getText() + " " + bytesToHex(desData));
                    }
                });

            }
        }
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "写入成功");
                if ("SW3".equals(new String(characteristic.getValue(), StandardCharsets.UTF_8))) {
                    runOnUiThread(() -> sendCommandToDevice("SW4"));
                }
            } else {
                Log.e(TAG, "写入失败，错误码：" + status);
                runOnUiThread(() -> {
                    Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
                });
            }
        }

    };

    /**
     * Enables or disables notifications locally, then writes the config descriptor with the enable
     * value or two zero bytes; returns whether the stack accepted the descriptor write.
     */
    private boolean setBluetoothGattNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enabled) {
        System.out.println("set---------test");
        gatt.setCharacteristicNotification(characteristic, enabled); // 设置特征通知
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(mConfigUUID); // 获取特征配置描述符
        descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : new byte[]{0x00, 0x00}); // 设置描述符值
        return gatt.writeDescriptor(descriptor); // 写入描述符
    }

    // 检查蓝牙功能
    public boolean checkBleDevice(Context context) {
        if (bluetoothAdapter == null) {
            Toast.makeText(context, getString(R.string.手机不支持蓝牙), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(context, getString(R.string.蓝牙未打开), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * For example, {0x1F, (byte) 0xA0} gives "1FA0"; an empty array gives "" and a null array
     * throws.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops sign extension: 0xA0 is -96 as a byte, becomes 160, so the
            // high nibble is 10 and maps to 'A'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
// 广播接收器，用于监听蓝牙状态变化
private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra gives ERROR, which matches no case and is ignored.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    // 蓝牙关闭
                    if (scanning) {
                        // Stops any running scan when the adapter goes off, which also clears the
                        // scanning flag.
                        stopBleScan();
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    // 蓝牙开启
                    bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                    break;
            }
        }
    }
};

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; each pause undoes exactly one registration.
        unregisterReceiver(bluetoothStateReceiver);
    }

    @Override
    protected void onDestroy() {
        // Closes the link, so neither the GATT client nor its callback outlives this screen.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        super.onDestroy();
    }

    /**
     * Writes only when isConnect, the GATT object and the write characteristic are all set;
     * otherwise it logs the three values and shows a not-connected toast.
     */
    private void sendCommandToDevice(String command) {
        if (isConnect && mBluetoothGatt != null && mWriteCharacteristic != null) {
            try {
                // "SW1" becomes the three bytes 0x53 0x57 0x31.
                byte[] data = command.getBytes(StandardCharsets.UTF_8);
                mWriteCharacteristic.setValue(data);
                // The write goes out without waiting for a response, so onCharacteristicWrite is
                // the only place a later failure shows up.
                mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                // False means the stack refused to queue the write, for example when another
                // operation is still pending.
                boolean success = mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
                if (!success) {
                    runOnUiThread(() -> {
                        Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "发送指令失败", e);
                runOnUiThread(() -> {
                    Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
                });
            }
        } else {
            System.out.println(isConnect + "," + mBluetoothGatt + "," + mWriteCharacteristic);
            runOnUiThread(() -> {
                Toast.makeText(HeatedShoesControlActivity.this, getString(R.string.NotConnectToTheDevice), Toast.LENGTH_SHORT).show();
            });
        }
    }
}
