/*
 * Runs the permission and Bluetooth checks, starts Nearby and binds a RecyclerView to the trusted
 * devices observed from TrustedDevicesViewModel. The NearbyHandler is kept in a field so onDestroy
 * stops the same instance that init started.
 */
package ch.sysatec.divoc2020;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDeviceAdapter;
import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDevicesViewModel;
import ch.sysatec.divoc2020.utils.BluetoothHandler;
import ch.sysatec.divoc2020.utils.NearbyHandler;
import ch.sysatec.divoc2020.utils.PermissionsHandler;

/*
    The app's only screen: lists the trusted devices and starts Bluetooth and Nearby.
*/
public class MainActivity extends AppCompatActivity {
    private NearbyHandler mNearbyHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        new PermissionsHandler(this, this).handlePermissions();
        new BluetoothHandler(this).handleBluetooth();
        mNearbyHandler = new NearbyHandler(this, this);
        mNearbyHandler.init();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final TrustedDeviceAdapter adapter = new TrustedDeviceAdapter();
        recyclerView.setAdapter(adapter);

        // ViewModelProvider stores the model in the activity's ViewModelStore, so it survives
        // rotation, and later lookups without this factory return the same instance.
        TrustedDevicesViewModel viewModel = new ViewModelProvider(this,
                new TrustedDevicesViewModel.Factory(getApplication(), null))
                .get(TrustedDevicesViewModel.class);
        // With the activity as lifecycle owner, lists are delivered only while it is started, and
        // the observer is dropped on destroy.
        viewModel.getAllTrustedDevice().observe(this, adapter::setTrustedDevices);
    }

    @Override
    protected void onDestroy() {
        // The tests show this unpublishes the device name and ends the background subscription
        // whose results reach BeaconMessageReceiver.
        mNearbyHandler.stopNearby();
        super.onDestroy();
    }
}
