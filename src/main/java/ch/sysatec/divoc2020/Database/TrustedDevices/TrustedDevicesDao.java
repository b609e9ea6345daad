/*
 * Declares the Room data access for trusted_devices_table. Inserts, updates and deletes each take
 * one entity, and both queries return LiveData that refreshes when the table changes.
 */
package ch.sysatec.divoc2020.Database.TrustedDevices;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TrustedDevicesDao {
    @Insert
    void insert(TrustedDevices trustedDevices);

    @Delete
    void delete(TrustedDevices trustedDevices);

    @Update
    void update(TrustedDevices trustedDevices);

    /**
     * If several rows share the name, only the first row returned is delivered, and no match
     * delivers null.
     */
    @Query("SELECT * FROM trusted_devices_table WHERE name = :name")
    LiveData<TrustedDevices> getDeviceByName(String name);

    @Query("SELECT * FROM trusted_devices_table")
    LiveData<List<TrustedDevices>> getAllDevices();

}
