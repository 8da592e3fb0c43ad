/*
 * Drives up to two heated batteries over BLE through one shared BatteryBLEAdapter. Tapping a
 * battery tile makes one connected GATT the current target. The temperature bar, on/off image,
 * heater switch and timer bar each build a framed hex string and hand it to
 * sendHexCommandToDevice. Battery levels are redrawn by a 60-second handler loop and a 5-second
 * Timer, both started in onResume and stopped in onPause. A bottom sheet lists connected devices
 * and then scan results through CustomDeviceAdapter. That adapter registers as a connection
 * listener when onCreate builds it and is removed again in onDestroy.
 */
package com.teldeno.teldeno.ui.function.heatedBattery;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teldeno.teldeno.R;
import com.teldeno.teldeno.ui.language.LanguageManager;

import java.util.Timer;
import java.util.TimerTask;

public class HeatedBatteryControlActivity extends AppCompatActivity {
    /**
     * Receives this activity at construction; its connected lists, current GATT, battery readings
     * and scan state are read and written directly from here and from CustomDeviceAdapter.
     */
    public BatteryBLEAdapter batteryBLEAdapter = new BatteryBLEAdapter(this);
    private CustomDeviceAdapter deviceAdapter;

    /**
     * Period of the Timer started in onResume; the first run has no delay.
     */
    private static final long UPDATE_INTERVAL = 5000; // 5秒更新一次
    /**
     * Created with the activity on the main thread, so runnables the Timer posts here run where
     * views may be touched.
     */
    private Handler handler = new Handler();
    private TextView temperature_show;

    TextView timingText;

    private final int TIME_MIN_VALUE = 0; // 最小值
    private final int TIME_MAX_VALUE = 180; // 最大值

    /**
     * Temperature range in ℃; customSeekBar progress 0..40 stands for 30..70.
     */
    private final int MIN_VALUE = 30; // 最小值
    private final int MAX_VALUE = 70; // 最大值

    /**
     * Temperature in ℃ taken from the bar as progress + MIN_VALUE, e.g. progress 25 gives 55; it
     * is sent when a drag ends.
     */
    private int actualValue;
    /**
     * Timer minutes taken from timeSeekBar progress + TIME_MIN_VALUE.
     */
    private int timeActualValue;

    private SeekBar customSeekBar;
    private ImageView onOffButton;

    /**
     * Tracks what the on/off image shows. It is flipped after each on/off command and set when a
     * tile selection shows on.
     */
    private boolean isPowerSupply = true; // True for on, false for off
    private Timer timer;
    private SeekBar timeSeekBar;

    LayerDrawable timeBackgroundDrawable;
    LayerDrawable backgroundDrawable;

    private TextView settingTextView;

    private Button scanButton;


    /**
     * 0 means no tile is highlighted, 1 or 2 the highlighted tile; updateSelectionUI reads it.
     */
    private int selectedBatteryIndex = 0;

    private FrameLayout battery1;
    private FrameLayout battery2;

    private ProgressBar progressBattery1;
    private ProgressBar progressBattery2;



    private TextView tvBatteryPercent1;
    private TextView tvBatteryPercent2;
    private Switch switchHeater;


    private Handler batteryUpdateHandler = new Handler();
    /**
     * Reposts itself every 60 s while the screen is resumed; onPause removes it, and without that
     * the loop would keep running in the background.
     */
    private Runnable batteryUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // 更新电池电量
            updateBatteryLevels();
            // 60秒后继续下一次更新
            batteryUpdateHandler.postDelayed(this, 60000L);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageManager.setLocale(this,LanguageManager.getLanguage(this));
        setContentView(R.layout.heated_battery_control);

        initViews();

        setupBatterySelection();
        setupHeaterSwitch();
        checkDefaultSelection(); // 已有连接设备时默认选中第一个电池

        // The scanner is left null when the device has no Bluetooth adapter, so scanning code must
        // cope with a null scanner.
        batteryBLEAdapter.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        batteryBLEAdapter.bluetoothLeScanner = batteryBLEAdapter.bluetoothAdapter != null ? batteryBLEAdapter.bluetoothAdapter.getBluetoothLeScanner() : null;
        // The constructor registers the adapter as a connection listener at once, so connect and
        // disconnect events reach this screen before the list is ever shown.
        deviceAdapter = new CustomDeviceAdapter(this, batteryBLEAdapter);

        // These look up the same view ids as initViews, so the 5-second timer, the 60-second loop
        // and selectBattery all write into the same first bar and label.
        batteryProgressBar1 = findViewById(R.id.progress_battery_1);
        batteryTextView1 = findViewById(R.id.tv_battery_percent_1);
        batteryProgressBar2 = findViewById(R.id.progress_battery_2);
        batteryTextView2 = findViewById(R.id.tv_battery_percent_2);

        settingTextView = findViewById(R.id.batterySettingTextView);

        settingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFloatingWindow();
            }
        });

        // 初始化控件
        onOffButton = findViewById(R.id.on_off);
        temperature_show = findViewById(R.id.temperatureText);
        // 设置按钮的点击事件监听器
        onOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two guards in order: no connected device at all, then no GATT picked by a tile
                // tap; either one stops the click before any frame is built or the state flips.
                if (batteryBLEAdapter.connectedDeviceArrayList.size() == 0) {

                    Toast.makeText(HeatedBatteryControlActivity.this, getString(R.string.请至少连接一个设备), Toast.LENGTH_SHORT).show();
                    System.out.println("Please connect at least one device");
                    return;
                }
                if(batteryBLEAdapter.currentBluetoothGatt == null) {
                        Toast.makeText(HeatedBatteryControlActivity.this, getString(R.string.请选择一个设备), Toast.LENGTH_SHORT).show();
                        System.out.println("Please select a device");
                        return;
                }
                // On means the next tap switches off: a 0 ℃ frame is sent. intTo2DigitHex(0) is
                // "00", the checksum 1+1+0 is "02", giving "AA0101000255".
                if (isPowerSupply) {
                    // 当前是开启状态，需要关闭
                    onOffButton.setImageResource(R.drawable.off); // 设置按钮图片为关闭状态
                    String t = intTo2DigitHex(0);
                    String cs = temCs("01", "01", t);

                    String sendMessage = "AA" + "01" + "01" + t + cs + "55";
                    System.out.println("发送的温度十六进制指令为:" + sendMessage);
                    batteryBLEAdapter.sendHexCommandToDevice(sendMessage);

                    temperature_show.setText("Ref.0℃");
                    // Progress 0 is the bar's lowest point (30 ℃ on its scale), while the label
                    // shows 0.
                    customSeekBar.setProgress(0);
                } else {
                    // 当前是关闭状态，需要开启
                    onOffButton.setImageResource(R.drawable.on); // 设置按钮图片为开启状态
                    // 获取70的16进制
                    String t = intTo2DigitHex(70);
                    String cs = temCs("01", "01", t);
                    String sendMessage = "AA" + "01" + "01" + t + cs + "55";
                    System.out.println("发送的温度十六进制指令为:" + sendMessage);
                    batteryBLEAdapter.sendHexCommandToDevice(sendMessage);

                    temperature_show.setText("Ref.70℃");
                    // 40 = 70 - MIN_VALUE, the full bar; a programmatic setProgress does not call
                    // onStopTrackingTouch, so no second frame goes out.
                    customSeekBar.setProgress(40);
                }
                // Flipped only after a frame was sent; the guards above return without flipping.
                isPowerSupply = !isPowerSupply; // 切换状态
            }
        });

        timingText = findViewById(R.id.timing_text);

        // 找到自定义的SeekBar和TimeSeekBar
        customSeekBar = findViewById(R.id.customSeekBar);
        // The bar's range is only the width of the span; the offset MIN_VALUE is added back in
        // onProgressChanged.
        customSeekBar.setMax(MAX_VALUE - MIN_VALUE);
        timeSeekBar = findViewById(R.id.customTimeSeekBar);
        // 获取背景的LayerDrawable
        backgroundDrawable = (LayerDrawable) customSeekBar.getBackground();
        timeBackgroundDrawable = (LayerDrawable) timeSeekBar.getBackground();

        // 获取填充层的ClipDrawable
        final ClipDrawable fillDrawable = (ClipDrawable) backgroundDrawable.findDrawableByLayerId(R.id.fill_layer);
        final ClipDrawable timeFillDrawable = (ClipDrawable) timeBackgroundDrawable.findDrawableByLayerId(R.id.time_fill_layer);


        // 设置SeekBar的拖动监听器
        customSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 计算实际值
                actualValue = progress + MIN_VALUE;
                // ClipDrawable levels run 0..10000; e.g. 50 ℃ gives (50-30)*10000/40 = 5000, half
                // filled.
                int fillLevel = mapValue(actualValue, MIN_VALUE, MAX_VALUE, 0, 10000);
                // 更新填充层的等级
                fillDrawable.setLevel(fillLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动停止时发送温度指令
                System.out.println("进度条值为" + actualValue);
                String t = intTo2DigitHex(actualValue);
                String cs = temCs("01", "01", t);
                String sendMessage = "AA" + "01" + "01" + t + cs + "55";
                System.out.println("发送的温度十六进制指令为:" + sendMessage);
                batteryBLEAdapter.sendHexCommandToDevice(sendMessage);

                temperature_show.setText("Ref." + actualValue + "℃");
            }
        });

        // 设置SeekBar的拖动监听器
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 计算实际值
                timeActualValue = progress + TIME_MIN_VALUE;
                // E.g. 90 minutes gives 90*10000/180 = 5000.
                int fillLevel = mapValue(timeActualValue, TIME_MIN_VALUE, TIME_MAX_VALUE, 0, 10000);
                timeFillDrawable.setLevel(fillLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动停止时发送定时指令
                System.out.println("时间进度条值为" + timeActualValue);

                timingText.setText(timeActualValue + " "+getString(R.string.分钟));
                String t = intTo2DigitHex(timeActualValue);
                String cs = temCs("02", "01", t);
                String sendMessage = "AA" + "02" + "01" + t + cs + "55";
                System.out.println("发送的温度十六进制指令为:" + sendMessage);
                batteryBLEAdapter.sendHexCommandToDevice(sendMessage);

            }
        });

        // 默认为0
        timeSeekBar.setProgress(0);

        // 默认为0
        customSeekBar.setProgress(0);

    }
    private TextView batteryTextView1;
    private ProgressBar batteryProgressBar1;
    private TextView batteryTextView2;
    private ProgressBar batteryProgressBar2;

    /**
     * Writes one percentage into the first bar only; the 5-second Timer calls it with
     * batteryBLEAdapter.batteryPercent.
     */
    private void updateBatteryUI(int batteryPercent) {
        batteryProgressBar1.setProgress(batteryPercent);
        batteryTextView1.setText(batteryPercent + "%");
    }

    /**
     * Each argument is parsed as hex and summed, and only the low byte is kept: "01" + "01" + "FF"
     * = 0x101 becomes "01". A part that is not valid hex is logged and yields "00", so the frame
     * is still built.
     */
    private String temCs(String type, String id, String data) {
        try {
            // 计算总和，并取低2位
            int sum = Integer.parseInt(type, 16)
                    + Integer.parseInt(id, 16)
                    + Integer.parseInt(data, 16);

            // 转为2位十六进制，自动处理大写
            return String.format("%02X", sum & 0xFF);

        } catch (Exception e) {
            Log.e("Bluetooth", "Checksum计算失败", e);
            return "00";
        }
    }

    /**
     * Clamps before formatting so the result is always two digits: -5 gives "00", 300 gives "FF",
     * 180 minutes gives "B4".
     */
    private String intTo2DigitHex(int number) {
        // 限制范围到0-255
        number = Math.max(0, Math.min(255, number));

        // 转为2位十六进制，自动处理大写
        return String.format("%02X", number);
    }

    /**
     * Integer arithmetic truncates: 1 minute gives 1*10000/180 = 55. Callers pass distinct bounds
     * (30/70 and 0/180), so the divisor is not zero.
     */
    private int mapValue(int value, int fromMin, int fromMax, int toMin, int toMax) {
        // 将value从[fromMin, fromMax]范围映射到[toMin, toMax]范围
        return (value - fromMin) * (toMax - toMin) / (fromMax - fromMin) + toMin;
    }

    /**
     * Only looks views up; listeners are attached by the setup methods that onCreate calls next.
     */
    private void initViews() {
        battery1 = findViewById(R.id.battery_1);
        battery2 = findViewById(R.id.battery_2);


        progressBattery1 = findViewById(R.id.progress_battery_1);
        progressBattery2 = findViewById(R.id.progress_battery_2);


        tvBatteryPercent1 = findViewById(R.id.tv_battery_percent_1);
        tvBatteryPercent2 = findViewById(R.id.tv_battery_percent_2);


        switchHeater = findViewById(R.id.switch_heater);
    }

    private void setupBatterySelection() {
        // Tile 1 selects the first connected GATT and then, once the frame from selectBattery is
        // written, sends the "SW2" text command. Nothing happens while no device is connected.
        battery1.setOnClickListener(v -> {
            if(!batteryBLEAdapter.connectedDeviceArrayList.isEmpty()) {
                batteryBLEAdapter.currentBluetoothGatt = batteryBLEAdapter.connectedGattList.get(0);
                // 发送信息
                batteryBLEAdapter.nextCommand = "SW2";
                selectBattery(1);

            }else{
                System.out.println("请先连接设备");
            }
        });

        // Tile 2 acts only when exactly two devices are connected, takes the second GATT in
        // connectedGattList and sets no nextCommand.
        battery2.setOnClickListener(v -> {
            if(batteryBLEAdapter.connectedDeviceArrayList.isEmpty()) {
                System.out.println("请先连接设备");
            }else{
                if(batteryBLEAdapter.connectedDeviceArrayList.size() != 2) {
                    System.out.println("请连接第二个设备");
                }else {
                    batteryBLEAdapter.currentBluetoothGatt =  batteryBLEAdapter.connectedGattList.get(1);
                    selectBattery(2);
                }
            }
        });
    }

    /**
     * With no connected device it returns before touching the highlight. Index 1 or 2 resets the
     * controls to on at 70 ℃ and sends a fixed frame. Any other index, such as the 0 passed after
     * a disconnect, only clears the tile highlights.
     */
    public void selectBattery(int index) {
        if(batteryBLEAdapter.connectedDeviceArrayList.size() == 0) {
            return;
        }

        selectedBatteryIndex = index;
        updateSelectionUI();

        // The branch also needs a connection to match the tile: tile 1 needs one device, tile 2
        // needs two.
        if(index == 1 ) {
            if( !batteryBLEAdapter.connectedDeviceArrayList.isEmpty()){
                System.out.println("向第一个蓝牙设备发送数据");
                onOffButton.setImageResource(R.drawable.on); // 设置按钮图片为开启状态
                isPowerSupply = true;
                customSeekBar.setProgress(40);
                temperature_show.setText("Ref.70℃");
                batteryBLEAdapter.sendHexCommandToDevice("AA04000455");


            // 获取电量并更新显示
            int electricity = batteryBLEAdapter.batteryPercent;
            batteryProgressBar1.setProgress(electricity);
            batteryTextView1.setText(electricity + "%");
            }
        } else if(index == 2 ){
            if( batteryBLEAdapter.connectedDeviceArrayList.size() > 1) {
                System.out.println("向第二个蓝牙设备发送数据");
                onOffButton.setImageResource(R.drawable.on); // 设置按钮图片为开启状态
                isPowerSupply = true;
                customSeekBar.setProgress(40);
                temperature_show.setText("Ref.70℃");
                batteryBLEAdapter.sendHexCommandToDevice("AA04000455");

                // 获取电量并更新显示
                int electricity = batteryBLEAdapter.batteryPercent;
                batteryProgressBar2.setProgress(electricity);
                batteryTextView2.setText(electricity + "%");
            }
        }
    }
    private void updateSelectionUI() {
        // A new GradientDrawable is built on each call, so the two tiles never share a background
        // object.
        int highlightColor = ContextCompat.getColor(this, R.color.blue);

        if(selectedBatteryIndex ==0){
            battery1.setBackground(getDefaultBackground());
            battery2.setBackground(getDefaultBackground());
        } else {
            // 设置选中项
            battery1.setBackground(selectedBatteryIndex == 1 ? createSelectedBackground(highlightColor) : getDefaultBackground());
            battery2.setBackground(selectedBatteryIndex == 2 ? createSelectedBackground(highlightColor) : getDefaultBackground());
        }
    }

    private Drawable createSelectedBackground(int strokeColor) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20f);
        // Sizes are raw pixels, not dp: a 2-pixel stroke and a 20-pixel corner radius.
        background.setStroke(2, strokeColor);
        background.setColor(ContextCompat.getColor(this, R.color.选中框颜色));
        return background;
    }

    private Drawable getDefaultBackground() {
        return ContextCompat.getDrawable(this, R.drawable.gray_background_with_rounded_corners);
    }

    private void setupHeaterSwitch() {
        // The switch picks a preset temperature: 70℃ when checked and 50℃ when unchecked. Progress
        // is set to temperature - MIN_VALUE so the bar matches the range that starts at 30.
        switchHeater.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 一键加热打开
            int temperature = isChecked ? 70 : 50;
            System.out.println("一键加热");
            String t = intTo2DigitHex(temperature);
            String cs = temCs("01", "01", t);
            String sendMessage = "AA" + "01" + "01" + t + cs + "55";
            System.out.println("发送的温度十六进制指令为:" + sendMessage);
            batteryBLEAdapter.sendHexCommandToDevice(sendMessage);

            temperature_show.setText("Ref." + temperature + "℃");
            customSeekBar.setProgress(temperature - MIN_VALUE);

        });

    }

    /**
     * Parses state as a decimal number; Integer.toHexString adds no leading zero, so "10" becomes
     * "A" and the hex part is one character wide.
     */
    private String generateHeaterCommand(String state) {
        // 生成16进制 + CS 的加热指令
        String tempHex = Integer.toHexString(Integer.parseInt(state)).toUpperCase();
        String checksum = calculateChecksum("01", "01", tempHex);
        return "AA" + "01" + "01" + tempHex + checksum + "55";
    }

    /**
     * Sums the parts as hex and returns the whole sum without masking, so 0x101 comes back as
     * "101".
     */
    private String calculateChecksum(String type, String id, String data) {
        int sum = Integer.parseInt(type, 16)
                + Integer.parseInt(id, 16)
                + Integer.parseInt(data, 16);
        return Integer.toHexString(sum).toUpperCase();
    }


    /**
     * With a connection already open when the screen starts, tile 1 is highlighted and
     * selectBattery(1) sends its frame.
     */
    private void checkDefaultSelection() {
        if (!batteryBLEAdapter.connectedDeviceArrayList.isEmpty()) {
            selectedBatteryIndex = 1;
            updateSelectionUI();
            selectBattery(selectedBatteryIndex);
        }
    }

    /**
     * The 60-second runnable is already on the main thread, so runOnUiThread runs this at once.
     * The size checks let one or two entries fill one or two tiles and skip an empty list.
     */
    private void updateBatteryLevels() {
        // 实现读取加热电池电量的代码
        // 这里使用新的battery_1和battery_2布局来显示电量
        runOnUiThread(() -> {
            // Entry 0 goes to tile 1 and entry 1 to tile 2, in the order the BLE adapter stored
            // them.
            if (batteryBLEAdapter.batteryLevels.size() > 0) {
                progressBattery1.setProgress(batteryBLEAdapter.batteryLevels.get(0));
                tvBatteryPercent1.setText( String.valueOf(batteryBLEAdapter.batteryLevels.get(0)) + "%");
            }
            if (batteryBLEAdapter.batteryLevels.size() > 1) {
                progressBattery2.setProgress(batteryBLEAdapter.batteryLevels.get(1));
                tvBatteryPercent2.setText( String.valueOf(batteryBLEAdapter.batteryLevels.get(1)) + "%");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // 启动电池电量更新循环（每60秒一次）
        batteryUpdateHandler.post(batteryUpdateRunnable);
        // 注册蓝牙状态广播接收器
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onPause; the pair must stay balanced, since
        // unregistering a receiver that is not registered throws.
        registerReceiver(batteryBLEAdapter.bluetoothStateReceiver, filter);

            // 创建一个新的定时器，每隔5秒更新一次
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // 在主线程中更新UI
                    handler.post(() -> {
                        int batteryPercent = batteryBLEAdapter.batteryPercent;
                        updateBatteryUI(batteryPercent);
                    });
                }
            }, 0, UPDATE_INTERVAL);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the 60-second loop; the 5-second timer is stopped below.
        batteryUpdateHandler.removeCallbacks(batteryUpdateRunnable);

        unregisterReceiver(batteryBLEAdapter.bluetoothStateReceiver);

        if (timer != null) {
            timer.cancel();
            // Cleared so onResume creates a fresh Timer and no old one is left running.
            timer = null;
        }
 }
    @Override
    protected void onDestroy() {
        if (deviceAdapter != null) {
            // Removes the connection listener so the BLE adapter stops calling into this destroyed
            // activity.
            deviceAdapter.cleanup();
        }
        // Closes every link, so no GATT client or its callback outlives this screen.
        for (BluetoothGatt gatt : batteryBLEAdapter.connectedGattList) {
            gatt.disconnect();
            gatt.close();
        }
        super.onDestroy();
    }

    /**
     * Builds a new dialog on each tap of the settings text; the same list adapter is reused, so
     * the list keeps its data between dialogs.
     */
    private void showFloatingWindow() {
        // 创建底部弹出对话框
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        // 设置弹出界面的布局
        bottomSheetDialog.setContentView(R.layout.heated_battery_list);

        // The list takes the adapter made in onCreate, whose listener onDestroy removes.
        batteryBLEAdapter.deviceAdapter = deviceAdapter;
        // 获取布局中的 ListView
        ListView deviceListView = bottomSheetDialog.findViewById(R.id.battery_device_list_view);
        // 设置设备列表的适配器
        deviceListView.setAdapter(batteryBLEAdapter.deviceAdapter);

        // 获取布局中的 Scan 按钮
        scanButton = bottomSheetDialog.findViewById(R.id.battery_scan_button);
        // 设置 Scan 按钮的点击事件
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加调试代码
                Log.d("HeatedShoesListActivity", "点击加热鞋蓝牙连接列表的Scan按钮");
                // checkBleDevice returning false stops the scan from starting.
                if (!batteryBLEAdapter.checkBleDevice(HeatedBatteryControlActivity.this)) {
                    return;
                }
                // Only scan results are cleared; connected devices stay at the top of the list.
                batteryBLEAdapter.bluetoothDeviceArrayList.clear();
                batteryBLEAdapter.scanLeDevice(true);
            }
        });

        // 显示时展开底部弹窗
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // 设置弹出界面的消失监听
        bottomSheetDialog.setOnDismissListener(dialogInterface -> {
        });

        // 显示弹出界面
        bottomSheetDialog.show();
    }

    /**
     * An inner class, so its callbacks change the activity's on/off image, label, bar and
     * selection state directly.
     */
    private class CustomDeviceAdapter extends BaseAdapter implements BatteryBLEAdapter.ConnectionStateListener {
        private final LayoutInflater inflater;
        private final BatteryBLEAdapter bleAdapter;

        public CustomDeviceAdapter(HeatedBatteryControlActivity activity, BatteryBLEAdapter adapter) {
            this.bleAdapter = adapter;
            this.inflater = LayoutInflater.from(activity);
            // 注册为连接状态监听器
            bleAdapter.addConnectionListener(this);
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            // 在UI线程更新列表
            ((Activity) inflater.getContext()).runOnUiThread(() -> {
                notifyDataSetChanged();
                // The controls are reset only when the last device drops; one remaining device
                // keeps the current display.
                if (bleAdapter.connectedDeviceArrayList.isEmpty()) {
                    onOffButton.setImageResource(R.drawable.off);
                    temperature_show.setText("Ref.0℃");
                    customSeekBar.setProgress(0);
                    selectedBatteryIndex = 0;
                    updateSelectionUI();
                }

            });
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            ((Activity) inflater.getContext()).runOnUiThread(() -> {
                // 连接后更新电池电量和UI
                notifyDataSetChanged();
                int batteryPercent = batteryBLEAdapter.batteryPercent;
                updateBatteryUI(batteryPercent);
            });
        }

        /**
         * Shadows the activity's method of the same name inside this class and does the same work.
         */
        private void updateBatteryUI(int batteryPercent) {
            batteryProgressBar1.setProgress(batteryPercent);
            batteryTextView1.setText(batteryPercent + "%");
        }

        // 当 Activity 销毁时调用
        public void cleanup() {
            bleAdapter.removeConnectionListener(this);
        }

        @Override
        public int getCount() {
            // Connected devices come first, then scan results; e.g. 1 connected and 3 found gives
            // 4 rows.
            return bleAdapter.connectedDeviceArrayList.size() + bleAdapter.bluetoothDeviceArrayList.size();
        }

        @Override
        public BluetoothDevice getItem(int position) {
            // 已连接设备在前，扫描到的设备在后
            if (position < bleAdapter.connectedDeviceArrayList.size()) {
                return bleAdapter.connectedDeviceArrayList.get(position);
            } else {
                return bleAdapter.bluetoothDeviceArrayList.get(position - bleAdapter.connectedDeviceArrayList.size());
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.heated_battery_list_item, parent, false);
                holder = new ViewHolder();
                holder.deviceName = convertView.findViewById(R.id.device_name_text_view);
                holder.actionButton = convertView.findViewById(R.id.device_connect_disconnect_button);
                holder.slipLine = convertView.findViewById(R.id.slip_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BluetoothDevice device = getItem(position);
            // Connection state comes from the row's position alone, matching the order used by
            // getItem.
            boolean isConnected = position < bleAdapter.connectedDeviceArrayList.size(); // 根据位置判断设备是否已连接
            // 检查蓝牙是否开启
            boolean isBluetoothEnabled = bleAdapter.bluetoothAdapter != null && bleAdapter.bluetoothAdapter.isEnabled();
            String deviceName = device.getName();

            holder.deviceName.setText(deviceName);
            // 蓝牙开启且设备名称不为空时显示按钮
            if (isBluetoothEnabled && deviceName != null && !(deviceName.isEmpty())) {
                convertView.setVisibility(View.VISIBLE);
                holder.deviceName.setVisibility(View.VISIBLE);
                holder.slipLine.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);
                if (isConnected) {
                    holder.actionButton.setText(R.string.disconnect);
                    holder.actionButton.setBackgroundResource(R.drawable.red_background_rounded); // 设置背景为红色
                    holder.actionButton.setOnClickListener(v -> {
                        // The row's device is matched to its GATT by MAC address; with no match
                        // the click does nothing.
                        BluetoothGatt connectedGatt = findConnectedGatt(device);
                        if (connectedGatt != null) {
                            bleAdapter.disconnectDevice(connectedGatt);
                            // Index 0 clears the tile highlights but leaves currentBluetoothGatt
                            // as it was.
                            selectBattery(0);

                            onOffButton.setImageResource(R.drawable.off); // 设置按钮图片为关闭状态

                            ((Activity) inflater.getContext()).runOnUiThread(() -> {
                                onOffButton.setImageResource(R.drawable.off); // 设置按钮图片为关闭状态

                                temperature_show.setText("Ref.0℃");
                                customSeekBar.setProgress(0);
                            });

                        }
                    });
                } else {
                    holder.actionButton.setText(R.string.连接);
                    holder.actionButton.setBackgroundResource(R.drawable.green_background_round); // 设置背景为绿色圆角
                    holder.actionButton.setOnClickListener(v -> {
                        bleAdapter.showConnectingDialog(device.getName());
                        // A running scan is stopped before connecting, and the scanning flag is
                        // cleared with it.
                        if (bleAdapter.scanning) {
                            bleAdapter.bluetoothLeScanner.stopScan(bleAdapter.mScanCallback);
                            bleAdapter.scanning = false;
                        }
                        bleAdapter.connectLeDevice(device.getAddress());
                    });
                }
            } else {
                // 隐藏视图
                convertView.setVisibility(View.GONE);
                holder.deviceName.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                holder.slipLine.setVisibility(View.GONE);


            }
            return convertView;
        }

        /**
         * Linear search over the open GATT links, comparing hardware addresses; returns null if
         * the device has no open link.
         */
        private BluetoothGatt findConnectedGatt(BluetoothDevice device) {
            for (BluetoothGatt gatt : bleAdapter.connectedGattList) {
                if (gatt.getDevice().getAddress().equals(device.getAddress())) {
                    return gatt;
                }
            }
            return null;
        }

        /**
         * Holds the row's child views in the row's tag, so a recycled row skips findViewById.
         */
        class ViewHolder {
            TextView deviceName;
            Button actionButton;
            public View slipLine;
        }
    }
}
