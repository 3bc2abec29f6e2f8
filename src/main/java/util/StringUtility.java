/*
 * Argument checks that throw InvalidArgumentException naming the field, and return nothing when
 * the value passes.
 */
package util;

import mph.beans.exceptions.InvalidArgumentException;

public final class StringUtility {

	private StringUtility() {
	}

	public static void isNullOrEmpty(String theValue, String theFieldName) throws InvalidArgumentException {
		// Trimming makes a blank value such as "  " fail the same way an empty one does.
		if (theValue == null || theValue.trim().isEmpty()) {
			throw new InvalidArgumentException("The field " + theFieldName + " cannot be empty.");
		}
	}

	/**
	 * A null value passes: only its length is checked.
	 */
	public static void checkSize(String theValue, String theFieldName, int theMaxLength) throws InvalidArgumentException {
		// Counts UTF-16 units: with a maximum of 3, "abc" passes and "abcd" fails.
		if (theValue != null && theValue.length() > theMaxLength) {
			throw new InvalidArgumentException("The field " + theFieldName + " cannot be longer than " + theMaxLength + " characters.");
		}
	}
}
