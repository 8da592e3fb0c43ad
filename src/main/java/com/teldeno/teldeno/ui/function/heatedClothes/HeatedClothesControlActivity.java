/*
 * Controls a Bluetooth LE heated garment from one screen. A bottom-sheet list scans for named
 * devices and connects to the one tapped, and four buttons send text gear commands. Scanning fills
 * deviceNames and bluetoothDeviceArrayList in step, so a list position maps straight to a device.
 * Tapping a device stops the scan, shows a progress dialog with a 10 s timeout and calls
 * connectLeDevice. GATT callbacks then find the service in mServiceUUID, keep its command
 * characteristic in mWriteCharacteristic and subscribe to temperature notifications, whose "T=..."
 * strings update the temperature label. sendCommandToDevice writes only once isConnect,
 * mBluetoothGatt and mWriteCharacteristic are all set, and a receiver active between onResume and
 * onPause reacts to Bluetooth being switched off or on.
 */
package com.teldeno.teldeno.ui.function.heatedClothes;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Holds at most one GATT connection at a time, in mBluetoothGatt. GATT callbacks arrive off the
 * main thread, so every view and Toast update made from them is posted with runOnUiThread.
 */
public class HeatedClothesControlActivity extends AppCompatActivity {


    /**
     * Request code passed to startActivityForResult when asking the user to switch Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code for the Android 12+ runtime request of BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSIONS = 2;

    private BluetoothLeScanner bluetoothLeScanner;
    private TextView temperatureTextView;
    private Button btn_ble;
    private EditText edit_receive_data;
    private ListView lvBluetoothDevices;
    private ArrayAdapter<String> deviceAdapter;
    private ArrayList<String> deviceNames;

    /**
     * How long a scan runs, in milliseconds; scanLeDevice posts stopBleScan to run after 30000 ms.
     */
    private static final long SCAN_PERIOD = 30000;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner mBLEScanner;
    String TAG = "HeatedShoesControlActivity";


    private Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning;
    ProgressDialog waitDialog;
    ProgressDialog cancelDialog;

    private final int mRequestCode = 200;
    private final int SCAN_TIME = 3000;
    private ArrayList<BluetoothDevice> bluetoothDeviceArrayList=new ArrayList<>();

    int selIndex = 0;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Command characteristic assigned in onServicesDiscovered; sendCommandToDevice writes gear
     * commands to it and refuses to send while it is null.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private ArrayList<BluetoothGattCharacteristic> writeCharacteristicArrayList;

    /**
     * Characteristic inside the mServiceUUID service that receives the gear command strings.
     */
    private static final UUID COMMAND_CHARACTERISTIC_UUID =
            UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");


    boolean USE_SPECIFIC_UUID = true;  // 标记是否使用特定的UUID
    /**
     * Service looked up after discovery; if the device lacks it, neither the command
     * characteristic nor temperature notifications get set up.
     */
    private UUID mServiceUUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private UUID mCharacteristicUUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private ArrayList<BluetoothGattCharacteristic> readCharacteristicArrayList;
    private ArrayList<BluetoothGattCharacteristic> notifyCharacteristicArrayList;
    /**
     * Standard Client Characteristic Configuration descriptor; writing the enable value to it asks
     * the peripheral to push notifications.
     */
    private UUID mConfigUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Set to true only once discovery on a connected link finds the write characteristic, and
     * cleared on disconnect or a failed status; isDeviceConnected reads it together with mBluetoothGatt.
     */
    private boolean mConnectionState = false;
    /**
     * Current GATT client; each connect closes and replaces it, and every close path sets it back
     * to null so later checks see no connection.
     */
    private BluetoothGatt mBluetoothGatt = null;

    private int show_ble = 0;
    private String device_name = "";

    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};// 要申请的权限

    private List<String> mPermissionList = new ArrayList<>();// 添加申请的权限


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that any locale it applies is already active when the
        // layout's strings are inflated.
        LanguageManager.setLocale(this, LanguageManager.getLanguage(this));
        setContentView(R.layout.heated_clothes_control);

        // 设置按钮文字
        setButtonText();



        // The scanner is fetched once here; scanLeDevice and the state receiver fetch it again if
        // it is null or Bluetooth was switched back on.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothLeScanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
        connectedDeviceNameTextView = findViewById(R.id.clothes_connected_device_name);
        // Shows the not-connected text until a GATT connection reports success.
        updateConnectionStatus(false, "");

        temperatureTextView = findViewById(R.id.cloth_temperature_text);

        // Tapping the settings label opens the device list sheet, which is where scanning and
        // connecting happen.
        settingTextView = findViewById(R.id.clothesSettingTextView);
        settingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示浮窗
                showFloatingWindow();
            }
        });


        // R.id.off sends SW0, R.id.gear1 sends SW1, and so on up to R.id.gear3 with SW3. Each goes
        // through sendCommandToDevice, which shows a toast instead of writing when nothing is
        // connected.
        Button offButton = findViewById(R.id.off);
        offButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("关闭按钮");
                sendCommandToDevice("SW0"); // 发送关闭指令
            }
        });
        Button gear1Button = findViewById(R.id.gear1);
        gear1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("SW1");
                sendCommandToDevice("SW1");
            }
        });
        Button gear2Button = findViewById(R.id.gear2);
        gear2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    System.out.println("SW2");
                    sendCommandToDevice("SW2");
            }
        });
        Button gear3Button = findViewById(R.id.gear3);
        gear3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    System.out.println("SW3");
                    sendCommandToDevice("SW3");
            }
        });

    }

    /**
     * 设置档位按钮文字和颜色
     */
    private void setButtonText() {
        // 设置档1按钮：档1（黑色）+ Lowest（白色）
        Button gear1 = findViewById(R.id.gear1);
        // Each gear button shows a main label and a level label on two lines; gear1 pairs with the
        // lowest level, gear2 with middle and gear3 with highest.
        String gear1Text = getString(R.string.档1);
        String gear1SubText = getString(R.string.最低);
        setGearButtonText(gear1, gear1Text, gear1SubText);

        // 设置档2按钮：档2（黑色）+ Middle（白色）
        Button gear2 = findViewById(R.id.gear2);
        String gear2Text = getString(R.string.档2);
        String gear2SubText = getString(R.string.中等);
        setGearButtonText(gear2, gear2Text, gear2SubText);

        // 设置档3按钮：档3（黑色）+ Highest（白色）
        Button gear3 = findViewById(R.id.gear3);
        String gear3Text = getString(R.string.档3);
        String gear3SubText = getString(R.string.最高);
        setGearButtonText(gear3, gear3Text, gear3SubText);
    }

    /**
     * 设置档位按钮文字和颜色
     * @param button 按钮对象
     * @param mainText 主要文字（档1/档2/档3）
     * @param subText 副文字（最低/中等/最高）
     */
    private void setGearButtonText(Button button, String mainText, String subText) {
        // Joins the two labels with a single newline, so the span ranges below follow from
        // mainText's length alone.
        String fullText = mainText + "\n" + subText;
        android.text.SpannableString spannableString = new android.text.SpannableString(fullText);
        
        // 计算主文字和副文字的位置范围
        int mainTextEnd = mainText.length();
        // Example: a 3-char mainText and a 6-char subText give a fullText of length 10. Black
        // covers 0 to 3, the newline sits at index 3 and white covers 4 to 10.
        int subTextStart = mainTextEnd + 1; // +1 for newline character
        int subTextEnd = fullText.length();
        
        // 设置主文字颜色为黑色
        android.text.style.ForegroundColorSpan blackSpan = new android.text.style.ForegroundColorSpan(android.graphics.Color.BLACK);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either boundary out of the span; the
        // newline itself gets no colour span.
        spannableString.setSpan(blackSpan, 0, mainTextEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // 设置副文字颜色为白色
        android.text.style.ForegroundColorSpan whiteSpan = new android.text.style.ForegroundColorSpan(android.graphics.Color.WHITE);
        spannableString.setSpan(whiteSpan, subTextStart, subTextEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        button.setText(spannableString);
    }

    private TextView settingTextView;
    private TextView connectedDeviceNameTextView;

    /**
     * 更新连接状态显示
    */
    private void updateConnectionStatus(boolean isConnected, String deviceName) {
        // Posted to the UI thread, so GATT callbacks and disconnect can call it from any thread.
        // The name argument is ignored when isConnected is false.
        runOnUiThread(() -> {
            if (isConnected) {
                connectedDeviceNameTextView.setText(deviceName);
            } else {
                connectedDeviceNameTextView.setText(R.string.NotConnectToTheDevice);
            }
        });
    }

    /**
     * 检查设备是否已连接
     */
    private boolean isDeviceConnected() {
        // Needs both a GATT object and the flag set once services are discovered; a GATT that is
        // still connecting counts as not connected.
        return mBluetoothGatt != null && mConnectionState;
    }

    /**
     * 显示浮窗
     */
    private void showFloatingWindow() {
        // 创建BottomSheetDialog实例
        bottomSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);

        // 加载列表界面
        bottomSheetDialog.setContentView(R.layout.heated_clothes_list);


        // 初始化列表和适配器
        lvBluetoothDevices = bottomSheetDialog.findViewById(R.id.clothes_bluetooth_devices);
        // The name list and adapter are created fresh each time the sheet opens, and the scan
        // callback adds to whichever list is current; the device list is emptied with it.
        deviceNames = new ArrayList<>();
        bluetoothDeviceArrayList.clear();
        deviceAdapter = new ArrayAdapter<>(this, R.layout.heated_clothes_list_color, android.R.id.text1, deviceNames);
        lvBluetoothDevices.setAdapter(deviceAdapter);

        // 初始化按钮
        Button scanButton = bottomSheetDialog.findViewById(R.id.clothes_scan_button);
        Button disconnectButton = bottomSheetDialog.findViewById(R.id.clothes_disconnect_button);

        // Scan按钮点击事件
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HeatedShoesListActivity", "点击加热鞋蓝牙连接列表的Scan按钮");
                // checkBleDevice shows its own toast, so a missing or disabled adapter simply ends
                // the click here.
                if (!checkBleDevice(HeatedClothesControlActivity.this)) return;

                // 清除之前的设备列表
                bluetoothDeviceArrayList.clear();
                // Both lists are cleared together so that index i of deviceNames keeps pointing at
                // device i of bluetoothDeviceArrayList, which the item click relies on.
                deviceNames.clear();
                deviceAdapter.notifyDataSetChanged();
                // 扫描新设备
                scanLeDevice(true);
            }
        });

        // Disconnect按钮点击事件
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HeatedShoesListActivity", "点击加热鞋蓝牙连接列表的Disconnect按钮");
                // 断开连接
                disconnect();
            }
        });

        // ListView项目点击事件
        lvBluetoothDevices.setOnItemClickListener((parent, view, position, id) -> {
            // 验证索引有效性
            if (position >= 0 && position < bluetoothDeviceArrayList.size()) {
                // The tapped position is used as an index into bluetoothDeviceArrayList, relying
                // on the scan callback having filled both lists in the same order.
                BluetoothDevice currentDevice = bluetoothDeviceArrayList.get(position);

                if (currentDevice != null) {
                    // 显示连接状态
                    showConnectingDialog(currentDevice.getName());

                    // 停止扫描
                    if (scanning) {
                        // Scanning is stopped before connecting. Setting scanning to false also
                        // turns the pending 30 s stopBleScan into a no-op.
                        bluetoothLeScanner.stopScan(mScanCallback);
                        scanning = false;
                    }

                    // 发起连接
                    connectLeDevice(currentDevice.getAddress());
                }
            }
        });


        // 设置弹窗展开监听器，确保展开到顶部
        bottomSheetDialog.setOnShowListener(dialog -> {//当BottomSheetDialog显示时，getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)确保弹窗展开到最高状态STATE_EXPANDED（即屏幕顶部）
            // Forces the sheet fully expanded on show, so the whole list and both buttons are
            // visible instead of only the peeked height.
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // 设置关闭监听器
        bottomSheetDialog.setOnDismissListener(dialog -> {
        });

        // 显示弹窗
        bottomSheetDialog.show();

    }

    /**
     * 断开连接
     */
    private void disconnect() {
        // disconnect followed by close releases the GATT client. The field is nulled so
        // sendCommandToDevice and isDeviceConnected treat the device as gone.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            
            // 更新连接状态显示
            updateConnectionStatus(false, "");
            Toast.makeText(this, getString(R.string.设备已断开), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.没有设备连接), Toast.LENGTH_SHORT).show();
        }
        // Cleared in both branches, so gear commands are refused after any Disconnect tap; the
        // temperature label is also reset to 0.
        isConnect = false;
        runOnUiThread(() -> {
            temperatureTextView.setText(getString(R.string.温度) + ": 0 ℃");
        });


    }

    /**
     * 显示连接中状态
     */
    private void showConnectingDialog(String deviceName) {
        // The dialog is never shown when Bluetooth is off; connectLeDevice then reports the
        // disabled adapter itself.
        ProgressDialog progressDialog = new ProgressDialog(this);
        if (!isBluetoothEnabled()) {
            return;
        }
        progressDialog.setMessage(getString(R.string.正在连接) + deviceName + "...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // 连接超时检测
        new Handler().postDelayed(() -> {
            // After 10000 ms, if no connection state change has dismissed the dialog, it is closed
            // with a timeout toast. The GATT attempt itself is not cancelled here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                Toast.makeText(this, getString(R.string.LinkTimeout), Toast.LENGTH_SHORT).show();
            }
        }, 10000); // 10秒超时

        // Kept in a field so onConnectionStateChange and the connectLeDevice failure paths can
        // dismiss it.
        waitDialog = progressDialog;//等待对话框,用于连接完成后
    }

    /**
     * True from startScan until stopBleScan, an item tap or the disable path of scanLeDevice ends
     * the scan.
     */
    private boolean scanning = false;
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {//扫描回调函数
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            // Results without a name are skipped, so unnamed devices never appear in the list.
            if (device != null && device.getName() != null) {
                String deviceName = device.getName();
                // Duplicates are detected by name only. Repeat results from the same device are
                // ignored, and so is a second device advertising a name already listed.
                if (!deviceNames.contains(deviceName)) {// 按设备名称去重
                    deviceNames.add(deviceName);
                    System.out.println(deviceNames);
                    // Added right after its name so both lists grow in step.
                    bluetoothDeviceArrayList.add(device);
                    runOnUiThread(() -> {//UI线程中更新列表视图
                        deviceAdapter.notifyDataSetChanged();
                    });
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
     * 扫描设备
     */
    private void scanLeDevice(boolean enable) {
        // Only the enable path checks Bluetooth state; the disable path calls stopScan directly on
        // the current scanner.
        if (enable) {
            // When Bluetooth is off the user is asked to enable it and no scan starts; Scan has to
            // be tapped again afterwards.
            if (!isBluetoothEnabled()) {
                requestEnableBluetooth();
                return;
            }

            // getBluetoothLeScanner returns null while Bluetooth is off, so a scanner missed at
            // startup is fetched again here.
            if (bluetoothLeScanner == null) {
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner == null) {
                    Toast.makeText(this, getString(R.string.BluetoothNotAvailable), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            try {
                scanning = true;
                // Results go to mScanCallback, and a stop is posted for SCAN_PERIOD later; every
                // Scan tap posts another such stop.
                bluetoothLeScanner.startScan(mScanCallback);

                // 设置30秒后停止扫描
                new Handler().postDelayed(this::stopBleScan, SCAN_PERIOD);

            } catch (SecurityException e) {
                // Without the runtime Bluetooth permissions, startScan throws SecurityException.
                // The permissions are then requested, and the user has to tap Scan again after
                // granting them.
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
     * 安全停止蓝牙扫描
     */
    private void stopBleScan() {
        // The guard makes repeated or late calls do nothing; finally clears the flag even when
        // stopScan throws because the adapter went off.
        if (scanning && bluetoothLeScanner != null) {
            try {
                bluetoothLeScanner.stopScan(mScanCallback);
            } catch (IllegalStateException e) {
                Log.w(TAG, "停止扫描时蓝牙已关闭");
            } finally {
                scanning = false;
            }
        }
    }

    /**
     * 检查蓝牙是否可用
     */
    private boolean isBluetoothEnabled() {
        // A null adapter means the device has no Bluetooth hardware.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 请求开启蓝牙
     */
    private void requestEnableBluetooth() {
        // Launches the system dialog asking to turn Bluetooth on; nothing happens when there is no
        // adapter or it is already on.
        if (bluetoothAdapter == null) {
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * 请求蓝牙权限
     */
    private void requestBluetoothPermissions() {
        // Requests only on Android 12 (API 31) and newer, where scanning and connecting need these
        // permissions; older versions request nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissions = {
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            requestPermissions(permissions, REQUEST_BLUETOOTH_PERMISSIONS);
        }
    }

    /**
     * 链接指定的低功耗蓝牙设备,连接 GATT服务器
     *
     * @param address 设备地址
     * @return 连接成功返回true，否则返回false
     */
    public boolean connectLeDevice(String address) {
        // Returning true only means connectGatt was started; the actual outcome arrives later in
        // mGattCallback.onConnectionStateChange.
        Log.d(TAG, "尝试连接设备: " + address);

        //检测蓝牙是否开启，如果没有开启，到主线程，弹出提示
        if (!isBluetoothEnabled()) {
            runOnUiThread(() -> {
                Toast.makeText(this, getString(R.string.请先开启蓝牙), Toast.LENGTH_SHORT).show();
            });
            return false;
        }

        // A null address is caught here; an address in the wrong format is caught below via the
        // IllegalArgumentException from getRemoteDevice.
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

        // 通过远程设备地址获取设备信息
        BluetoothDevice device = null;
        try {
            device = bluetoothAdapter.getRemoteDevice(address);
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

            // 关闭之前的连接，再连接本次的设备
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }

            // 准备读取和写入特征列表
            if (readCharacteristicArrayList == null) {
                // The lists are allocated on first use and emptied on later connects, so entries
                // from a previous device do not carry over.
                readCharacteristicArrayList = new ArrayList<BluetoothGattCharacteristic>();
            } else {
                readCharacteristicArrayList.clear();
            }
            if (writeCharacteristicArrayList == null) {
                writeCharacteristicArrayList = new ArrayList<BluetoothGattCharacteristic>();
            } else {
                writeCharacteristicArrayList.clear();
            }
            if (notifyCharacteristicArrayList == null) {
                notifyCharacteristicArrayList = new ArrayList<BluetoothGattCharacteristic>();
            } else {
                notifyCharacteristicArrayList.clear();
            }

            //创建和blt的connection的通道 mGattCallback（连接回调）
            // GATT（通用属性协议）是低功耗蓝牙设备之间进行数据通信的协议标准。包含服务（Service）和特征（Characteristic）等‌
            // GATT 服务器上可以有多个服务。
            // 一个服务Service可以包含多个特征Characteristic，特征就是最终存储数据的地方，比如一个温度传感器，就会在一个服务中有一个特征是温度值，这个值在读的时候会被传回给手机
            mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
            return true;
        } catch (IllegalArgumentException e) {// 设备地址格式错误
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
     * 启用或禁用指定特征上的通知/指示
     *
     * @param gatt
     * @param characteristic 特征
     * @param enabled        如果为true，则启用通知。否则它就被禁用
     * @return 如果成功，则返回true
     */
    private boolean setBluetoothGattNotification(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic,
                                                 final boolean enabled) {
        System.out.println("set---------test");
        // Local registration routes notifications to onCharacteristicChanged, and the descriptor
        // write tells the peripheral to send them; both are needed.
        gatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(mConfigUUID);
        descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : new byte[]{0x00, 0x00});
        // The return value only says whether the write was started; its result arrives in
        // onDescriptorWrite.
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * 检查蓝牙是否可用且已开启
     */
    public boolean checkBleDevice(Context context) {
        // Unlike isBluetoothEnabled, this tells the user which condition failed: no adapter, or an
        // adapter that is switched off.
        if (bluetoothAdapter == null) {
            Toast.makeText(context, getString(R.string.手机不支持蓝牙), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(context, getString(R.string.蓝牙未打开), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //检查是否连接
    boolean isConnect = false;
    /**
     * 蓝牙回调BluetoothGattCallback，这⾥⾯包含各种事件的回调⽅法，
     * 例如连接状态改变、业务数据通信、描述、信号改变等等
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {//设备连接回调
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {//设备连接状态发生改变触发回调
            // Every state change, success or failure, first dismisses the connecting dialog, so
            // the 10 s timeout toast does not also appear.
            Log.d(TAG, "连接状态变化 - 状态: " + status + ", 新状态: " + newState);

            // 取消等待对话框
            runOnUiThread(() -> {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            });

            // 连接成功
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Connected with GATT_SUCCESS starts service discovery, whose result arrives later
                // in onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) {//连接成功
                    gatt.discoverServices();//发现连接设备的服务


                    // 获取设备名称
                    String deviceName = gatt.getDevice().getName();
                    device_name = deviceName != null ? deviceName : getString(R.string.未知设备);


                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {//连接断开
                    // A normal disconnect clears both flags and closes the GATT, so the next
                    // connectLeDevice starts from nothing.
                    mConnectionState = false;
                    isConnect = false;
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }
                    runOnUiThread(() -> {

                        //更新连接状态为未连接
                        updateConnectionStatus(false, "");

                        Toast.makeText(HeatedClothesControlActivity.this, getString(R.string.设备已断开), Toast.LENGTH_SHORT).show();
                        isConnect = false;
                    });
                }
            } else {//连接失败就断开重置连接状态
                // Any non-success status counts as a failed or lost connection: the GATT is
                // closed, the state is cleared and the numeric status is appended to the failure
                // toast.
                mConnectionState = false;
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
                runOnUiThread(() -> {
                    //更新连接状态为未连接
                    updateConnectionStatus(false, "");


                    Toast.makeText(HeatedClothesControlActivity.this, getString(R.string.连接失败) + status, Toast.LENGTH_SHORT).show();

                });
            }
        }

        // 可通过gatt.getServices()获取设备所有GATT服务（Services）
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {//设备发现
            Log.d(TAG, "onServicesDiscovered - 状态: " + status);

            // Nothing is set up when discovery fails.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> services = gatt.getServices();//获取服务
                Log.d(TAG, "发现服务数量: " + services.size());

                // 使用目标服务UUID查找
                BluetoothGattService service = gatt.getService(mServiceUUID);
                // Looked up directly by UUID; the service count logged above is only for
                // diagnostics.
                if (service == null) {//没找到目标服务
                    Log.e(TAG, "未找到目标服务: " + mServiceUUID);
                    return; // 终止后续操作
                }

                // 在正确服务下查找特征
                mWriteCharacteristic = service.getCharacteristic(COMMAND_CHARACTERISTIC_UUID);

                // 检查写特征
                System.out.println("特征"+mWriteCharacteristic);
                // Stays null if the service lacks the command characteristic, which keeps
                // sendCommandToDevice from writing.
                if (mWriteCharacteristic == null) {//没有写特征
                    Log.e(TAG, "未找到目标特征: " + COMMAND_CHARACTERISTIC_UUID);
                    // 未找到写特征：显示失败信息
                    runOnUiThread(() -> {
                        Toast.makeText(HeatedClothesControlActivity.this, getString(R.string.连接失败), Toast.LENGTH_SHORT).show();

                        isConnect =false;
                    });
                } else {
                    Log.d(TAG, "成功获取写特征: " + mWriteCharacteristic.getUuid());
                    // Only this branch sets isConnect to true, which sendCommandToDevice requires,
                    // once discovery has found the write characteristic.
                    runOnUiThread(() -> {
                        updateConnectionStatus(true, device_name);
                        Toast.makeText(HeatedClothesControlActivity.this, getString(R.string.ConnectTo) + device_name, Toast.LENGTH_SHORT).show();
                        isConnect = true;
                        mConnectionState = true;

                        // 安全关闭弹窗
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                }

                // 启用温度特征通知

                // The temperature characteristic is mCharacteristicUUID. If present, it is
                // subscribed so its updates reach onCharacteristicChanged.
                BluetoothGattCharacteristic tempChar = service.getCharacteristic(mCharacteristicUUID);
                if (tempChar != null) {
                    setCharacteristicNotification(gatt, tempChar, true);
                }
            }
        }
        // Same steps as setBluetoothGattNotification, but it skips the descriptor write when the
        // characteristic has no configuration descriptor, and it writes the standard disable value
        // when enabled is false.
        private void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enabled) {
            // Add null checks for set during connection
            if (bluetoothAdapter == null || gatt == null) {
                return;
            }

            // Enable local notifications
            gatt.setCharacteristicNotification(characteristic, enabled);

            BluetoothGattDescriptor descriptor =
                    characteristic.getDescriptor(mConfigUUID);
            if (descriptor != null) {
                byte[] value = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE :
                        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                descriptor.setValue(value);
                gatt.writeDescriptor(descriptor);
            }
        }

        /**
         * 蓝牙读取数据的方法光读取不行，还要通过进行设置数据通知的回调
         * ，通过这个回调来推送数据，BluetoothGattCallback这个类中的方法
         * 都是这个变量更新进行回调的
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] value = characteristic.getValue();
                Log.i(TAG, "onCharacteristicRead:" + value.toString());
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only logs; the subscription result is not checked, so a rejected descriptor write
            // shows up only as missing temperature updates.
            Log.i(TAG, "onDescriptorWrite");
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // 数据解析
            byte[] data = characteristic.getValue();
            Log.d(TAG, "原始读到的数据字节: " + Arrays.toString(data));

            try {
                // 统一字符编码
                String rawData = new String(data, StandardCharsets.UTF_8).trim();
                Log.d(TAG, "接收字符串: " + rawData);

                // 精确匹配温度数据
                if (!rawData.isEmpty() && rawData.charAt(0) == 'T') {
                    // Only trimmed strings starting with 'T' are parsed, and the value is taken
                    // after the last '='. For example, 'T=25.3C' splits into 'T' and '25.3C',
                    // which gives '25.3' and a label ending in ': 25.3 ℃'.
                    String[] dataParts = rawData.split("=");
                    // 'T' or 'T=' both split into one part, because split drops trailing empty
                    // strings, so they are only logged.
                    if (dataParts.length > 1) {
                        // Digits and '.' are kept without further checks, so 'T=2a5' shows 25 and
                        // an all-letter value shows no number.
                        String temp = dataParts[dataParts.length - 1].replaceAll("[^0-9.]", "").trim();

                        final String displayText = getString(R.string.温度) + ": " + temp + " ℃";

                        runOnUiThread(() -> {
                            if (temperatureTextView != null) {
                                temperatureTextView.setText(displayText);
                            } else {
                                Log.e(TAG, "temperatureTextView未初始化");
                            }
                        });

                        Log.i(TAG, "温度更新: " + displayText);
                    } else {
                        Log.w(TAG, "无效数据格式，缺少等号分隔符");
                    }
                } else {
                    Log.d(TAG, "忽略非温度数据: " + rawData);
                }

            } catch (Exception e) {
                // A failure while parsing or formatting is only logged, with the raw bytes logged
                // as hex as well; the label keeps its last value.
                Log.e(TAG, "数据处理异常: " + e.getMessage());
                e.printStackTrace();

                // 尝试HEX解析
                String hexData = bytesToHex(data);
                Log.w(TAG, "尝试解析HEX数据: " + hexData);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // A failed write status also shows the send-failed toast, in addition to the log.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "写入成功");
            } else {
                Log.e(TAG, "写入失败，错误码：" + status);
                // 反馈错误
                runOnUiThread(() -> {
                    Toast.makeText(HeatedClothesControlActivity.this,  getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
                });
            }
        }



        /**
         * 读取rssi的⼀个回调⽅法
         */
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }
    };


    /**
     * Formats each byte as two uppercase hex digits plus a space, then trims the last space:
     * {0x0A, (byte) 0xFF} gives '0A FF'.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }


    /**
     * 发送指令到设备
     */
    private void sendCommandToDevice( String commandText) {
        // All three are needed: isConnect and mWriteCharacteristic come from service discovery,
        // mBluetoothGatt from connectLeDevice.
        if (!isConnect || mBluetoothGatt == null || mWriteCharacteristic == null) {
            System.out.println(isConnect + "," + mBluetoothGatt + "," + mWriteCharacteristic);
            runOnUiThread(() -> {
                Toast.makeText(this, getString(R.string.没有设备连接), Toast.LENGTH_SHORT).show();
            });
            return;
        }


        try {
            // Commands are sent as plain text bytes; for example, 'SW2' becomes three bytes.
            byte[] commandBytes = commandText.getBytes(StandardCharsets.UTF_8);

            // 设置写入值并发送
            mWriteCharacteristic.setValue(commandBytes);
            // Write without response: the peripheral sends no acknowledgement, so success below
            // only means the stack accepted the write.
            mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            boolean success = mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);

            // writeCharacteristic returns false when the write could not be started, for instance
            // while another GATT operation is still pending.
            if (!success) {
                runOnUiThread(() -> {
                    Toast.makeText(this, getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "发送指令失败", e);
            runOnUiThread(() -> {
                Toast.makeText(this, getString(R.string.指令发送失败), Toast.LENGTH_SHORT).show();
            });
        }
    }


    // 监听蓝牙开关状态
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // With ERROR as the default, a broadcast missing the extra matches neither case.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    // Turning Bluetooth off ends any running scan through stopBleScan.
                    case BluetoothAdapter.STATE_OFF:
                        // 蓝牙已关闭
                        if (scanning) stopBleScan();
                        break;
                    // When Bluetooth comes back on, the scanner is fetched again, since one
                    // obtained while it was off can be null.
                    case BluetoothAdapter.STATE_ON:
                        // 重新初始化扫描器
                        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                        break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Registered in onResume and unregistered in onPause, so each registration is matched;
        // adapter changes while the screen is paused are not seen.
        registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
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



}
