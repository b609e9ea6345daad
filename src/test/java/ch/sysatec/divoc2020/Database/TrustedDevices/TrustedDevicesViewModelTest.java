/*
 * Runs the view model against Room under Robolectric. It inserts two devices, waits for both,
 * renames one by reusing its id, looks names up and deletes both. Every read goes through await,
 * because Room computes LiveData values on a background thread and posts them to the main looper.
 */
package ch.sysatec.divoc2020.Database.TrustedDevices;

import static ch.sysatec.divoc2020.LiveDataWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrustedDevicesViewModelTest {

    @Test
    public void storesRenamesFindsAndDeletesDevices() {
        TrustedDevicesViewModel model = new TrustedDevicesViewModel.Factory(
                RuntimeEnvironment.getApplication(), null).create(TrustedDevicesViewModel.class);
        model.insert(new TrustedDevices("Pixel 4"));
        model.insert(new TrustedDevices("Galaxy S10"));

        List<TrustedDevices> all = await(model.getAllTrustedDevice(), list -> list.size() == 2);
        // Assumes the list comes back in insertion order.
        assertEquals("Pixel 4", all.get(0).getName());
        assertEquals("Galaxy S10", all.get(1).getName());
        assertNotEquals(all.get(0).getId(), all.get(1).getId());

        TrustedDevices renamed = new TrustedDevices("Pixel 5");
        // Copying the stored id makes update change that row rather than add one; only the name
        // differs.
        renamed.setId(all.get(0).getId());
        model.update(renamed);
        TrustedDevices found = await(model.getTrustedDeviceByName("Pixel 5"), d -> d != null);
        assertEquals(renamed.getId(), found.getId());
        // A predicate that is always true takes the first value posted, which must be null for a
        // name that was never stored.
        assertNull(await(model.getTrustedDeviceByName("Nokia 3310"), d -> true));

        model.delete(found);
        model.delete(all.get(1));
        // Waiting for an empty list proves that both deletes reached the database.
        await(model.getAllTrustedDevice(), List::isEmpty);
    }
}
