/*
 * Exercises the clothes control screen through the static connect, tapAfterReopening and
 * leaveConnected helpers of HeatedShoesControlActivityTest, passing this screen's view ids. The
 * first test walks through connecting, gear commands, temperature notifications, disconnecting and
 * a refused command. The second checks that a reopened sheet connects the device tapped and that
 * destroying the activity closes the GATT link.
 */
package com.teldeno.teldeno.ui.function.heatedClothes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import com.teldeno.teldeno.R;
import com.teldeno.teldeno.stubs.HeatedDevice;
import com.teldeno.teldeno.ui.function.heatedshoes.HeatedShoesControlActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeatedClothesControlActivityTest {

    @Test
    public void connectSendGearsShowTemperatureAndDisconnect() {
        // Scans need the default adapter enabled, so it is set before the activity is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HeatedClothesControlActivity activity =
                Robolectric.buildActivity(HeatedClothesControlActivity.class).setup().get();
        HeatedDevice device = new HeatedDevice("00:11:22:33:44:66", "Jacket-1");
        TextView temperature = activity.findViewById(R.id.cloth_temperature_text);

        HeatedShoesControlActivityTest.connect(activity, device, R.id.clothesSettingTextView,
                R.id.clothes_scan_button, R.id.clothes_bluetooth_devices);
        assertEquals("Jacket-1",
                ((TextView) activity.findViewById(R.id.clothes_connected_device_name)).getText().toString());

        // Idling after each press delivers the write completion; HeatedDevice refuses further
        // writes as busy until then.
        for (int button : new int[]{R.id.off, R.id.gear1, R.id.gear2, R.id.gear3}) {
            activity.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Four presses give exactly four commands here, while the shoes screen writes an extra SW4
        // after SW3.
        assertEquals(Arrays.asList("SW0", "SW1", "SW2", "SW3"), device.commands);

        // notify calls the app's callback directly, so the label is checked without idling; a T=
        // frame sets the text and a B= frame leaves it unchanged.
        device.notify("T=36.5".getBytes(StandardCharsets.UTF_8));
        assertEquals("Temperature: 36.5 ℃", temperature.getText().toString());
        device.notify("B=80".getBytes(StandardCharsets.UTF_8));
        assertEquals("Temperature: 36.5 ℃", temperature.getText().toString());

        activity.findViewById(R.id.clothesSettingTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clothes_disconnect_button).performClick();
        assertEquals(activity.getString(R.string.设备已断开), ShadowToast.getTextOfLatestToast());
        // Disconnecting also resets the temperature label to 0.
        assertEquals("Temperature: 0 ℃", temperature.getText().toString());

        activity.findViewById(R.id.gear1).performClick();
        assertEquals(activity.getString(R.string.没有设备连接), ShadowToast.getTextOfLatestToast());
        // The refused press wrote nothing, so the count stays at the four gear commands.
        assertEquals(4, device.commands.size());
    }

    @Test
    public void reopenedSheetConnectsTheTappedDeviceAndLeavingClosesTheLink() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<HeatedClothesControlActivity> screen =
                Robolectric.buildActivity(HeatedClothesControlActivity.class).setup();
        // tapAfterReopening makes its own devices A and B, and leaveConnected then gets a separate
        // Jacket-1 peer.
        HeatedShoesControlActivityTest.tapAfterReopening(screen.get(), R.id.clothesSettingTextView,
                R.id.clothes_scan_button, R.id.clothes_bluetooth_devices);
        HeatedShoesControlActivityTest.leaveConnected(screen, new HeatedDevice("00:11:22:33:44:66", "Jacket-1"),
                R.id.clothesSettingTextView, R.id.clothes_scan_button, R.id.clothes_bluetooth_devices);
    }
}
