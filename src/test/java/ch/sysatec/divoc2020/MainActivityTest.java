/*
 * Starts MainActivity under Robolectric in two states. With location not granted and Bluetooth
 * off, it expects a fine-location request, Bluetooth switched on with a toast, and stored devices
 * shown as rows. With both already in place, it expects no request and no toast, and then checks
 * that BluetoothHandler.disable turns the adapter off.
 */
package ch.sysatec.divoc2020;

import static ch.sysatec.divoc2020.LiveDataWait.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDeviceAdapter;
import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDevices;
import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDevicesViewModel;
import ch.sysatec.divoc2020.utils.BluetoothHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startAsksLocationTurnsBluetoothOnAndListsDevices() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is switched off first so that handleBluetooth has something to turn on.
        bluetooth.disable();
        // setup drives create, start, resume and visible, so all of onCreate's handlers have run
        // before the checks below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Exactly one permission, fine location, must have been requested; the array is compared
        // element by element.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(bluetooth.isEnabled());
        // The text must match BluetoothHandler's toast exactly.
        assertEquals("Bluetooth enabled", ShadowToast.getTextOfLatestToast());

        // No factory is needed: the activity's ViewModelStore already holds the instance
        // MainActivity created, so this is the same model and database.
        TrustedDevicesViewModel model = new ViewModelProvider(activity).get(TrustedDevicesViewModel.class);
        model.insert(new TrustedDevices("Pixel 4"));
        model.insert(new TrustedDevices("Galaxy S10"));
        List<TrustedDevices> stored = await(model.getAllTrustedDevice(), list -> list.size() == 2);

        // The await above idled the main looper, which also delivered the list to the activity's
        // observer, so the adapter already holds both devices.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TrustedDeviceAdapter adapter = (TrustedDeviceAdapter) list.getAdapter();
        list.measure(0, 0);
        // RecyclerView creates row views only during layout, so the test measures it and lays it
        // out by hand at 480 by 800 pixels.
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        System.out.println("MainActivity shows: " + shadowOf(list).innerText());
        for (int i = 0; i < 2; i++) {
            // Each row view is expected to be a TextView holding the name, and getTrustedAt is
            // expected to return the device at that position.
            assertEquals(stored.get(i).getName(), ((TextView) list.getChildAt(i)).getText().toString());
            assertEquals(stored.get(i).getId(), adapter.getTrustedAt(i).getId());
        }

        model.delete(stored.get(0));
        model.delete(stored.get(1));
        // Waits for the empty list so that both deletes have run before the activity is destroyed.
        await(model.getAllTrustedDevice(), List::isEmpty);
        // Destroying runs onDestroy, which stops Nearby.
        controller.destroy();
    }

    @Test
    public void startWithLocationGrantedAndBluetoothOnAsksNothing() {
        // With fine location granted in advance, PermissionsHandler should record no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        // No toast shows that handleBluetooth left the already enabled adapter alone.
        assertNull(ShadowToast.getLatestToast());

        // The check on bluetooth assumes that a new handler acts on the same default adapter.
        new BluetoothHandler(activity).disable();
        assertFalse(bluetooth.isEnabled());
        controller.destroy();
    }
}
