/*
 * A null check that throws InvalidArgumentException with a fixed message and returns nothing
 * otherwise.
 */
package util;

import mph.beans.exceptions.InvalidArgumentException;

public final class ObjectUtility {

	private ObjectUtility() {
	}

	public static void isNull(Object theObject) throws InvalidArgumentException {
		if (theObject == null) {
			throw new InvalidArgumentException("A required value is missing (null).");
		}
	}
}
