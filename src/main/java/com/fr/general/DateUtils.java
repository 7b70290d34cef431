/*
 * Holds one shared format writing dates as year/month/day, four-digit year.
 */
package com.fr.general;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateUtils {

	public static final DateFormat DATEFORMAT1 = new SimpleDateFormat("yyyy/MM/dd");
}
