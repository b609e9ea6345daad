package ch.sysatec.divoc2020.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.widget.Toast;

import ch.sysatec.divoc2020.R;

/*
    This class facilitates the Bluetooth management.
*/
public class BluetoothHandler {
    private BluetoothAdapter mBluetoothAdapter;

    private Context mContext;

    public BluetoothHandler(Context context) {
        mContext = context;
        // getDefaultAdapter returns null on devices without Bluetooth, so every method here checks
        // the adapter for null before using it.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Enables Bluetooth if not already enabled.
     */
    public void handleBluetooth() {
        if (mBluetoothAdapter != null) {
            // Bluetooth not enabled? Then enable it.
            if (!isBluetoothEnabled()) {
                // enable() only starts turning the radio on, so Bluetooth may still be off when
                // the toast shows.
                mBluetoothAdapter.enable();
                Toast.makeText(mContext, R.string.bluetooth_enabled, Toast.LENGTH_SHORT).show();
            }
        } // TODO : Bluetooth not supported. What to do do?
    }

    /**
     * Disables Bluetooth.
     */
    public void disable() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.disable();
        }
    }

    /**
     * Tests if Bluetooth is enabled.
     *
     * @return true if Bluetooth enabled, else false.
     */
    private boolean isBluetoothEnabled() {
        // Throws if the adapter is null. The only caller checks for null first.
        return mBluetoothAdapter.isEnabled();
    }
}
