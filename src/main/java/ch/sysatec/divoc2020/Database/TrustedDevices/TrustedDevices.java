/*
 * Maps one row of trusted_devices_table. Room assigns id on insert while it is still 0; copying a
 * stored id with setId makes an update or delete target that row.
 */
package ch.sysatec.divoc2020.Database.TrustedDevices;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A device trusted by the user, stored as one row of trusted_devices_table.
 */
@Entity(tableName = "trusted_devices_table")
public class TrustedDevices {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String name;

    public TrustedDevices(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
