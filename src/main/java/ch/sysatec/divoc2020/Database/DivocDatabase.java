/*
 * Lazily builds one Room database file named divoc_database whose only table holds TrustedDevices
 * rows, and hands out its DAO through trustedDevicesDao. Room.databaseBuilder supplies the
 * concrete subclass, DivocDatabase_Impl.
 */
package ch.sysatec.divoc2020.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDevices;
import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDevicesDao;

/**
 * The app's Room database. One instance is shared by the whole process.
 */
@Database(entities = {TrustedDevices.class}, version = 1)
public abstract class DivocDatabase extends RoomDatabase {

    private static DivocDatabase instance;

    public abstract TrustedDevicesDao trustedDevicesDao();

    public static synchronized DivocDatabase getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the process-wide instance from holding an
            // Activity. The class-level lock stops two first callers from building two databases.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    DivocDatabase.class, "divoc_database").build();
        }
        return instance;
    }
}
