/*
 * Exposes trusted devices to the screen as a view model that outlives configuration changes. Each
 * instance builds its own repository, keeps that repository's all-devices LiveData, and forwards
 * every read and write to it. Factory lets a ViewModelProvider create it from the application.
 */
package ch.sysatec.divoc2020.Database.TrustedDevices;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

public class TrustedDevicesViewModel extends AndroidViewModel {

    private Application application;
    private TrustedDevicesRepository repository;
    /**
     * This is the repository's single instance, so observers keep receiving updates for as long as
     * this view model lives.
     */
    private LiveData<List<TrustedDevices>> allTrustedDevices;

    public TrustedDevicesViewModel(@NonNull Application application) {
        super(application);
        repository = new TrustedDevicesRepository(application);
        allTrustedDevices = repository.getAllDevices();
    }

    public LiveData<List<TrustedDevices>> getAllTrustedDevice() {
        return allTrustedDevices;
    }

    public LiveData<TrustedDevices> getTrustedDeviceByName(String name) {
        // Each call returns a new LiveData, so observe one result instead of calling again for
        // every update.
        return repository.getDeviceByName(name);
    }

    public void insert(TrustedDevices trustedDevices) {
        repository.insert(trustedDevices);
    }

    public void update(TrustedDevices trustedDevices) {
        repository.update(trustedDevices);
    }

    public void delete(TrustedDevices trustedDevices) {
        repository.delete(trustedDevices);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application application;
        private final String name;

        public Factory(@NonNull Application application, String name) {
            this.application = application;
            this.name = name;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Always builds a TrustedDevicesViewModel whatever modelClass asks for, so any other
            // requested type fails with a ClassCastException at the caller.
            return (T) new TrustedDevicesViewModel(application);
        }
    }
}
