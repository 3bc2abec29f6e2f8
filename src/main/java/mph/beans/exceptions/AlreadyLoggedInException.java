/*
 * A checked exception with only a message; UserSessionInterface.login declares it.
 */
package mph.beans.exceptions;

public class AlreadyLoggedInException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlreadyLoggedInException(String theMessage) {
		super(theMessage);
	}
}
