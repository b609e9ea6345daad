/*
 * Checks that DateHandler.today formats the current local date as two-digit day, two-digit month
 * and four-digit year, separated by slashes.
 */
package ch.sysatec.divoc2020.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DateHandlerTest {

    @Test
    public void todayIsDayMonthYear() {
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                DateHandler.today());
    }
}
