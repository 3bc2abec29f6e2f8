/*
 * A checked exception with only a message; UserSessionInterface.login declares it.
 */
package mph.beans.exceptions;

public class UserDoesNotExistException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserDoesNotExistException(String theMessage) {
		super(theMessage);
	}
}
