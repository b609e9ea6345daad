/*
 * Sits between the view model and the data access object. Reads pass straight through as LiveData.
 * insert, update and delete each start a new AsyncTask so the database write runs off the calling
 * thread. The all-devices LiveData is fetched once in the constructor and the same instance is
 * returned every time, while getDeviceByName makes a new query LiveData on each call. Writes give
 * the caller no result or error; their effect shows up through the observed LiveData.
 */
package ch.sysatec.divoc2020.Database.TrustedDevices;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import ch.sysatec.divoc2020.Database.DivocDatabase;

import java.util.List;

public class TrustedDevicesRepository {

    String name;
    private TrustedDevicesDao trustedDevicesDao;
    private LiveData<List<TrustedDevices>> ListTrustedDevices;
    private LiveData<TrustedDevices> trustedDevices;

    public TrustedDevicesRepository(Application application) {
        DivocDatabase database = DivocDatabase.getInstance(application);
        trustedDevicesDao = database.trustedDevicesDao();
        // Built once here so every caller of getAllDevices shares one query and one table
        // observer.
        ListTrustedDevices = trustedDevicesDao.getAllDevices();
    }

    public LiveData<List<TrustedDevices>> getAllDevices() {
        return ListTrustedDevices;
    }

    public LiveData<TrustedDevices> getDeviceByName(String name) {
        // Each call creates a separate LiveData with its own query.
        return trustedDevicesDao.getDeviceByName(name);
    }

    public void insert(TrustedDevices trustedDevices) {
        // An AsyncTask instance can execute only once, so each write needs a new one.
        new InsertTrustedDeviceAsyncTask(trustedDevicesDao).execute(trustedDevices);
    }

    public void update(TrustedDevices trustedDevices) {
        new UpdateTrustedDeviceAsyncTask(trustedDevicesDao).execute(trustedDevices);
    }

    public void delete(TrustedDevices trustedDevices) {
        new DeleteTrustedDevicesAsyncTask(trustedDevicesDao).execute(trustedDevices);
    }

    /**
     * Static nested class, so it holds only the data access object and no reference to the
     * repository.
     */
    private static class InsertTrustedDeviceAsyncTask extends AsyncTask<TrustedDevices, Void, Void> {

        private TrustedDevicesDao trustedDevicesDao;

        private InsertTrustedDeviceAsyncTask(TrustedDevicesDao trustedDevicesDao) {
            this.trustedDevicesDao = trustedDevicesDao;
        }

        @Override
        protected Void doInBackground(TrustedDevices... trustedDevices) {
            // Only the first argument is written; insert above always passes exactly one.
            trustedDevicesDao.insert(trustedDevices[0]);
            return null;
        }
    }

    private static class UpdateTrustedDeviceAsyncTask extends AsyncTask<TrustedDevices, Void, Void> {

        private TrustedDevicesDao trustedDevicesDao;

        private UpdateTrustedDeviceAsyncTask(TrustedDevicesDao trustedDevicesDao) {
            this.trustedDevicesDao = trustedDevicesDao;
        }

        @Override
        protected Void doInBackground(TrustedDevices... trustedDevices) {
            trustedDevicesDao.update(trustedDevices[0]);
            return null;
        }
    }

    private static class DeleteTrustedDevicesAsyncTask extends AsyncTask<TrustedDevices, Void, Void> {

        private TrustedDevicesDao trustedDevicesDao;

        private DeleteTrustedDevicesAsyncTask(TrustedDevicesDao trustedDevicesDao) {
            this.trustedDevicesDao = trustedDevicesDao;
        }

        @Override
        protected Void doInBackground(TrustedDevices... trustedDevices) {
            trustedDevicesDao.delete(trustedDevices[0]);
            return null;
        }
    }
}
