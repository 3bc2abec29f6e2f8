/*
 * Compares java.sql.Date values by calendar day through LocalDate, and every method builds on
 * daysBetween.
 */
package util;

import java.sql.Date;
import java.time.temporal.ChronoUnit;

/**
 * Compares dates by their day, the time of day left out.
 */
public final class CalendarUtility {

	private CalendarUtility() {
	}

	public static long daysBetween(Date theFirst, Date theSecond) {
		// Counts whole days from theFirst to theSecond. Three days later gives 3, an earlier day
		// gives a negative count, and the same day gives 0 whatever the hours. A null argument
		// throws NullPointerException.
		return ChronoUnit.DAYS.between(theFirst.toLocalDate(), theSecond.toLocalDate());
	}

	/**
	 * @return true when theOther lies on a day before theReference.
	 */
	public static boolean before(Date theReference, Date theOther) {
		return daysBetween(theReference, theOther) < 0;
	}

	/**
	 * @return true when theOther lies on a day after theReference.
	 */
	public static boolean after(Date theReference, Date theOther) {
		return daysBetween(theReference, theOther) > 0;
	}

	/**
	 * @return true when theOther lies before theReference or on its day.
	 */
	public static boolean beforeOrEqual(Date theReference, Date theOther) {
		return daysBetween(theReference, theOther) <= 0;
	}
}
