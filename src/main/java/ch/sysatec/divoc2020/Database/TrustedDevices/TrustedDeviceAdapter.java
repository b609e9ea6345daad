/*
 * Shows trusted devices as a scrolling list. Each row is inflated from a layout and its text view
 * gets the device name. setTrustedDevices replaces the whole list and redraws every row, and
 * getTrustedAt maps a row position back to its device.
 */
package ch.sysatec.divoc2020.Database.TrustedDevices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.sysatec.divoc2020.R;

import java.util.ArrayList;
import java.util.List;

public class TrustedDeviceAdapter extends RecyclerView.Adapter<TrustedDeviceAdapter.TrustedDeviceHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until the first setTrustedDevices call.
     */
    private List<TrustedDevices> trustedDevices = new ArrayList<>();

    @Override
    public TrustedDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trusted_device_item, parent, false);
        return new TrustedDeviceHolder(view);
    }

    class TrustedDeviceHolder extends RecyclerView.ViewHolder {
        private TextView textViewName;

        public TrustedDeviceHolder(View view) {
            super(view);
            textViewName = view.findViewById(R.id.text);
        }
    }


    @Override
    public void onBindViewHolder(TrustedDeviceHolder holder, int position) {
        TrustedDevices currentTrustedDevice = trustedDevices.get(position);
        holder.textViewName.setText(currentTrustedDevice.getName());
    }

    @Override
    public int getItemCount() {
        return trustedDevices.size();
    }

    public void setTrustedDevices(List<TrustedDevices> trustedDevices) {
        // Keeps the given list itself, not a copy; notifyDataSetChanged then rebinds every visible
        // row because no per-item change is computed.
        this.trustedDevices = trustedDevices;
        notifyDataSetChanged();
    }

    public TrustedDevices getTrustedAt(int position) {
        // Position must be in 0..getItemCount()-1, or List.get throws IndexOutOfBoundsException.
        return trustedDevices.get(position);
    }
}
