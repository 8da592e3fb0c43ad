/*
 * Drives the battery control screen end to end against HeatedDevice peers on Robolectric's
 * Bluetooth shadows. Each test starts with the adapter enabled and the activity set up. row
 * connects or disconnects one device: it opens the sheet, scans, lets the device advertise, and
 * taps that device's row button. The screen's writes are read back from the device's commands
 * list, and readings are pushed with notify. The main looper is idled after actions so the
 * connection, discovery and write callbacks posted by HeatedDevice reach the activity before the
 * assertions.
 */
package com.teldeno.teldeno.ui.function.heatedBattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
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

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HeatedBatteryControlActivityTest {
    /**
     * Kept so a test can end with pause, stop and destroy.
     */
    private ActivityController<HeatedBatteryControlActivity> screen;
    private HeatedBatteryControlActivity activity;
    /**
     * JUnit builds a new test object per method, so each test gets its own Battery-1 peer.
     */
    private final HeatedDevice first = new HeatedDevice("00:11:22:33:44:01", "Battery-1");

    @Before
    public void start() {
        // Scans need the default adapter enabled, so it is set before the activity is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen = Robolectric.buildActivity(HeatedBatteryControlActivity.class).setup();
        activity = screen.get();
    }

    /** Opens the sheet, scans, and taps the button of the device's row: Connect or Disconnect. */
    private Button row(HeatedDevice device) {
        activity.findViewById(R.id.batterySettingTextView).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.battery_scan_button).performClick();
        device.advertise();
        ListView list = sheet.findViewById(R.id.battery_device_list_view);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The list items are compared by reference with the BluetoothDevice that
            // getRemoteDevice gave this peer.
            if (adapter.getItem(i) == device.device) {
                // A null convertView makes the adapter inflate a fresh row bound to position i, so
                // the button acts on this device.
                Button button = adapter.getView(i, null, list).findViewById(R.id.device_connect_disconnect_button);
                button.performClick();
                // Connection, discovery and write callbacks come through the main looper, and
                // idling delivers them before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return button;
            }
        }
        // Fails the test when the scan never listed the device.
        throw new AssertionError(device.device + " is not listed");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void release(int seekBar, int progress) {
        SeekBar bar = activity.findViewById(seekBar);
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly to
        // mimic lifting a finger.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneBatteryTakesEveryCommandAndShowsItsLevel() {
        // Once connected, the row button still reads the Connect label and nothing has been
        // written; writes begin only when a tile is selected.
        assertEquals(activity.getString(R.string.连接), row(first).getText().toString());
        assertEquals(activity.getString(R.string.连接成功), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), first.commands);

        click(R.id.battery_1);
        // Selecting tile 1 writes two commands in order: a non-printable frame that describe
        // records as hex, and the printable text SW2.
        assertEquals(Arrays.asList("AA04000455", "SW2"), first.commands);
        // Progress 20 plus the 30 offset in 50 - 30 gives 50; the frame's fourth byte 0x32 is 50,
        // and the label reads Ref.50℃.
        release(R.id.customSeekBar, 50 - 30);
        assertEquals("AA0101323455", last(first));
        assertEquals("Ref.50℃", text(R.id.temperatureText));
        // Timer progress 90 appears as byte 0x5A, which is 90, and the label reads 90 min.
        release(R.id.customTimeSeekBar, 90);
        assertEquals("AA02015A5D55", last(first));
        assertEquals("90 min", text(R.id.timing_text));

        // Successive on_off presses alternate between a 0x00 frame and a 0x46 frame (70).
        click(R.id.on_off);
        assertEquals("AA0101000255", last(first));
        click(R.id.on_off);
        assertEquals("AA0101464855", last(first));
        click(R.id.on_off);
        click(R.id.battery_1);
        click(R.id.on_off);
        assertEquals("AA0101000255", last(first));
        ((Switch) activity.findViewById(R.id.switch_heater)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AA0101464855", last(first));
        ((Switch) activity.findViewById(R.id.switch_heater)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AA0101323455", last(first));

        // 0x24 is 36, which falls in the 35 to 38 band that shows 75%.
        first.notify(new byte[]{(byte) 0xAA, 0x03, 0x01, 0x24, 0x28, 0x55});
        // idleFor advances the clock 60 s so delayed main-looper work runs before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("75%", text(R.id.tv_battery_percent_1));

        screen.pause().stop().destroy();
        // Destroying the screen must close the GATT client that the connection opened; this device
        // has only the one client, at index 0.
        assertTrue(shadowOf(shadowOf(first.device).getBluetoothGatts().get(0)).isClosed());
    }

    @Test
    public void aRecycledRowShowsItsDevice() {
        // A device with an empty name, expected to get a hidden row.
        HeatedDevice unnamed = new HeatedDevice("00:11:22:33:44:04", "");
        click(R.id.batterySettingTextView);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.battery_scan_button).performClick();
        unnamed.advertise();
        first.advertise();
        ListView list = sheet.findViewById(R.id.battery_device_list_view);
        // Row 0 is the unnamed device, because it advertised first, and it inflates as GONE.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.getVisibility());
        // Passing the GONE view back as convertView checks that binding a named device makes both
        // the recycled row and its name view visible again.
        row = list.getAdapter().getView(1, row, list);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.device_name_text_view).getVisibility());
    }

    private static String last(HeatedDevice device) {
        return device.commands.get(device.commands.size() - 1);
    }

    @Test
    public void batteryLevelThresholds() {
        row(first);
        // Pairs of level byte and expected percent: 39 reads 100, 35 to 38 read 75, 30 to 34 read
        // 50, and 29 reads 0; each band edge is probed from both sides.
        int[][] levels = {{39, 100}, {38, 75}, {35, 75}, {34, 50}, {30, 50}, {29, 0}};
        for (int[] level : levels) {
            // A four-byte frame is enough for the level, and the other test's six-byte frame only
            // adds trailing bytes.
            first.notify(new byte[]{(byte) 0xAA, 0x03, 0x01, (byte) level[0]});
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(level[1] + "%", text(R.id.tv_battery_percent_1));
        }
    }

    @Test
    public void twoBatteriesAtMostEachOnItsTileAndDisconnectResets() {
        HeatedDevice second = new HeatedDevice("00:11:22:33:44:02", "Battery-2");
        row(first);
        // Two connections fill the two tiles, and battery_2 acts on the second connection.
        row(second);

        click(R.id.battery_2);
        // Selecting tile 2 writes only the hex frame to the second device, without SW2, and the
        // first device receives nothing.
        assertEquals(Collections.singletonList("AA04000455"), second.commands);
        assertEquals(Collections.emptyList(), first.commands);
        click(R.id.battery_1);
        assertEquals(Arrays.asList("AA04000455", "SW2"), first.commands);
        assertEquals(1, second.commands.size());
        first.notify(new byte[]{(byte) 0xAA, 0x03, 0x01, 0x27});
        // 0x27 (39) goes to the first device and 0x1E (30) to the second, and tile 2 shows the
        // second device's 50%.
        second.notify(new byte[]{(byte) 0xAA, 0x03, 0x01, 0x1E});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("50%", text(R.id.tv_battery_percent_2));

        row(new HeatedDevice("00:11:22:33:44:03", "Battery-3"));
        // A third connection is refused with the maximum-connections toast.
        assertEquals(activity.getString(R.string.已达到最大连接数), ShadowToast.getTextOfLatestToast());

        // The second device's row now carries the disconnect label, and the tap closes its GATT
        // client.
        assertEquals(activity.getString(R.string.disconnect), row(second).getText().toString());
        assertTrue(shadowOf(shadowOf(second.device).getBluetoothGatts().get(0)).isClosed());
        click(R.id.battery_1);
        // Tapping the first device's row again disconnects it and leaves no battery, so the
        // temperature label and the seek bar return to zero.
        row(first);
        assertEquals("Ref.0℃", text(R.id.temperatureText));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.customSeekBar)).getProgress());
        click(R.id.on_off);
        // With nothing connected, on_off only toasts.
        assertEquals(activity.getString(R.string.请至少连接一个设备), ShadowToast.getTextOfLatestToast());
    }
}
