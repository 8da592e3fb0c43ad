/*
 * Tests the heated shoes screen and provides the static helpers scan, connect, tapAfterReopening
 * and leaveConnected, which the clothes test reuses with its own view ids. The helpers drive a
 * screen only through its settings label, the sheet it opens, the scan button and the device list.
 * They read results from Robolectric's dialog, looper and Bluetooth shadows. Each test starts with
 * the adapter enabled, a freshly set-up activity and a new Shoes-1 peer.
 */
package com.teldeno.teldeno.ui.function.heatedshoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeno.teldeno.R;
import com.teldeno.teldeno.stubs.HeatedDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeatedShoesControlActivityTest {
    /**
     * Kept for leaveConnected, which needs pause, stop and destroy.
     */
    private ActivityController<HeatedShoesControlActivity> screen;
    private HeatedShoesControlActivity activity;
    private HeatedDevice device;

    @Before
    public void start() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen = Robolectric.buildActivity(HeatedShoesControlActivity.class).setup();
        activity = screen.get();
        device = new HeatedDevice("00:11:22:33:44:55", "Shoes-1");
    }

    /** Opens the device sheet with the settings label and scans; the device advertises twice. */
    public static Dialog scan(Activity activity, HeatedDevice device, int setting, int scanButton, int list) {
        activity.findViewById(setting).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(scanButton).performClick();
        // Advertising twice checks that a repeated scan result for the same device adds no second
        // row, so the count must stay 1.
        device.advertise();
        device.advertise();
        assertEquals(1, ((ListView) sheet.findViewById(list)).getAdapter().getCount());
        return sheet;
    }

    /** Scans, taps the listed device and lets it answer; the sheet closes on the connection. */
    public static void connect(Activity activity, HeatedDevice device, int setting, int scanButton, int list) {
        Dialog sheet = scan(activity, device, setting, scanButton, list);
        ((ListView) sheet.findViewById(list)).performItemClick(null, 0, 0);
        // Right after the tap a dialog is still showing, because the connection answer arrives
        // only through the main looper.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idling delivers the posted connection and discovery callbacks, and only after that must
        // the sheet and the latest dialog both be closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A scan still running when the sheet opens again lists anew; a tap connects the device tapped. */
    public static void tapAfterReopening(Activity activity, int setting, int scanButton, int list) {
        HeatedDevice a = new HeatedDevice("00:11:22:33:44:0A", "A");
        HeatedDevice b = new HeatedDevice("00:11:22:33:44:0B", "B");
        activity.findViewById(setting).performClick();
        // The scan starts from the first sheet, and dismissing that sheet leaves the scan running.
        ShadowDialog.getLatestDialog().findViewById(scanButton).performClick();
        a.advertise();
        b.advertise();
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(setting).performClick();
        // After the sheet is reopened only B advertises, so row 0 of the new list must be B.
        b.advertise();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one GATT client for B and none for A shows that the tap used the fresh list, not
        // row 0 of the old one.
        assertEquals(1, shadowOf(b.device).getBluetoothGatts().size());
        assertTrue(shadowOf(a.device).getBluetoothGatts().isEmpty());
    }

    /** Leaving the screen while connected closes the link. */
    public static void leaveConnected(ActivityController<?> screen, HeatedDevice device,
                                      int setting, int scanButton, int list) {
        // connect returns with the link open and the sheet closed before the lifecycle is torn
        // down.
        connect(screen.get(), device, setting, scanButton, list);
        screen.pause().stop().destroy();
        assertTrue(shadowOf(shadowOf(device.device).getBluetoothGatts().get(0)).isClosed());
    }

    private void click(int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.connected_device_name)).getText().toString();
    }

    @Test
    public void scanConnectSendGearsAndDisconnect() {
        connect(activity, device, R.id.settingTextView, R.id.shoes_scan_button, R.id.lv_bluetooth_devices);
        assertEquals("Shoes-1", shown());

        // Four presses record five commands, with SW4 after SW3; each idle completes the pending
        // write so the next one is not refused as busy.
        click(R.id.off, R.id.gear1, R.id.gear2, R.id.gear3);
        assertEquals(Arrays.asList("SW0", "SW1", "SW2", "SW3", "SW4"), device.commands);

        click(R.id.settingTextView);
        ShadowDialog.getLatestDialog().findViewById(R.id.shoes_disconnect_button).performClick();
        // Disconnecting shows a toast, closes the GATT client and replaces the device name with
        // the not-connected text.
        assertEquals(activity.getString(R.string.BluetoothDisconnecte), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(shadowOf(device.device).getBluetoothGatts().get(0)).isClosed());
        assertEquals(activity.getString(R.string.NotConnectToTheDevice), shown());

        click(R.id.gear1);
        assertEquals(activity.getString(R.string.NotConnectToTheDevice), ShadowToast.getTextOfLatestToast());
        // Once disconnected, a gear press only shows a toast, and the count stays at five.
        assertEquals(5, device.commands.size());
    }

    @Test
    public void aDroppedLinkShowsNotConnectedAndSendsNothing() {
        connect(activity, device, R.id.settingTextView, R.id.shoes_scan_button, R.id.lv_bluetooth_devices);
        // dropLink reports a disconnection through the GATT shadow; HeatedDevice posts it to the
        // main looper, and idling delivers it.
        device.dropLink();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.NotConnectToTheDevice), shown());
        click(R.id.gear2);
        // After the drop, the gear press must write nothing on the dead link.
        assertTrue(device.commands.isEmpty());
    }

    @Test
    public void reopenedSheetConnectsTheTappedDevice() {
        tapAfterReopening(activity, R.id.settingTextView, R.id.shoes_scan_button, R.id.lv_bluetooth_devices);
    }

    @Test
    public void leavingTheScreenClosesTheLink() {
        leaveConnected(screen, device, R.id.settingTextView, R.id.shoes_scan_button, R.id.lv_bluetooth_devices);
    }

    @Test
    public void scanWithBluetoothOffOnlyToasts() {
        // The adapter is disabled after setup, so scanning must only show a toast and register no
        // scan callback.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(R.id.settingTextView);
        ShadowDialog.getLatestDialog().findViewById(R.id.shoes_scan_button).performClick();
        assertEquals(activity.getString(R.string.蓝牙未打开), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // Disconnecting with no connection shows a toast instead of failing.
        click(R.id.settingTextView);
        ShadowDialog.getLatestDialog().findViewById(R.id.shoes_disconnect_button).performClick();
        assertEquals(activity.getString(R.string.DeviceNotConnected), ShadowToast.getTextOfLatestToast());
    }
}
