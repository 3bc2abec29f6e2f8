/*
 * A checked exception with only a message; many professor and student methods declare it.
 */
package mph.beans.exceptions;

public class ForbiddenOperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ForbiddenOperationException(String theMessage) {
		super(theMessage);
	}
}
