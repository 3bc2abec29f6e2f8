/*
 * A checked exception with only a message; UserSessionInterface.login declares it.
 */
package mph.beans.exceptions;

public class PasswordMismatchException extends Exception {

	private static final long serialVersionUID = 1L;

	public PasswordMismatchException(String theMessage) {
		super(theMessage);
	}
}
