/*
 * Formats a timestamp as dd/MM HH:mm when it falls before the start of today, and otherwise as
 * HH:mm alone.
 */
package it.ixdevex.calcio.Utils;

import it.eng.bms.android.libs.utilities.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {
    public static String setDate(Date date){
        if (date.before(DateUtils.beginOfDay(new Date()))) {
            return new SimpleDateFormat("dd/MM HH:mm").format(date);
        }
        else
            return new SimpleDateFormat("HH:mm").format(date);
    }
}
