package com.teldeno.teldeno.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a heated device (shoes, clothes or a battery) on Robolectric's Bluetooth shadows;
 * the real device is not rebuilt. It advertises its name to the app's running scans. When the app
 * connects, it offers service fff0 with the command characteristic fff2 (write, write without
 * response), where it records every command the app writes to it, and fff1 (notify, with
 * descriptor 2902), and answers the connection. As on a phone, link changes, discovered services
 * and finished writes reach the app later, through the main looper, and the link takes one write
 * at a time. It can notify given bytes once the app has subscribed, and drop the link.
 */
public final class HeatedDevice {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID COMMAND = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    /** Every command written to this device, oldest first: text when printable, else upper-case hex. */
    public final List<String> commands = new ArrayList<>();
    private final BluetoothGattService service =
            new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public HeatedDevice(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        service.addCharacteristic(new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifier.addDescriptor(new BluetoothGattDescriptor(CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifier);
        shadowOf(device).setGattConnectionInterceptor(this::answer);
    }

    /** Reports this device to every scan that is running now. */
    public void advertise() {
        ScanResult result = new ScanResult(device, null, -60, 0L);
        for (ScanCallback scan : new ArrayList<>(
                shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Sends the bytes on fff1, if the app turned its notifications on. */
    public void notify(byte[] value) {
        if (Arrays.equals(notifier.getDescriptor(CONFIG).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            notifier.setValue(value);
            app.onCharacteristicChanged(gatt, notifier);
        }
    }

    /** The device goes away: the app is told (through the main looper) that the link is down. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    private void answer(BluetoothGatt newGatt) {
        gatt = newGatt;
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                // A phone reports link changes later, on another thread, and none once the app closed the client.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!shadowOf(g).isClosed()) {
                        app.onConnectionStateChange(g, status, newState);
                    }
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                new Handler(Looper.getMainLooper()).post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                // A phone addresses a write by its characteristic's service: another device's
                // characteristic never reaches this one.
                if (written.getService() != service) {
                    return;
                }
                commands.add(describe(written.getValue()));
                // The stack refuses further writes until it reports this one written.
                shadowOf(g).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
                new Handler(Looper.getMainLooper()).post(() -> {
                    shadowOf(g).setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
                    app.onCharacteristicWrite(g, written, status);
                });
            }
        });
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notifier);
        shadowOf(gatt).notifyConnection(device.getAddress());
    }

    private static String describe(byte[] value) {
        StringBuilder hex = new StringBuilder();
        boolean text = true;
        for (byte b : value) {
            text &= b >= 0x20 && b < 0x7f;
            hex.append(String.format("%02X", b));
        }
        return text ? new String(value, StandardCharsets.US_ASCII) : hex.toString();
    }
}
