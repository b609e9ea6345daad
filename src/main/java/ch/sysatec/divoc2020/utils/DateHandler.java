package ch.sysatec.divoc2020.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
    This class facilitates date formatting.
*/
public class DateHandler {

    /**
     * Builds a new formatter per call, so no instance is shared between threads. The result uses
     * zero-padded day and month and a four-digit year.
     */
    public static String today() {
        // Setup date format
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        // Return formatted date
        return format.format(new Date());
    }
}
