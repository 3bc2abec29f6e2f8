/*
 * The checked exception that StringUtility, ObjectUtility and most session methods throw.
 */
package mph.beans.exceptions;

public class InvalidArgumentException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidArgumentException(String theMessage) {
		super(theMessage);
	}
}
