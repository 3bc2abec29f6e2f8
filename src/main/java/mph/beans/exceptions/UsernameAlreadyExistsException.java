/*
 * A checked exception with only a message; both registerNewUser methods declare it.
 */
package mph.beans.exceptions;

public class UsernameAlreadyExistsException extends Exception {

	private static final long serialVersionUID = 1L;

	public UsernameAlreadyExistsException(String theMessage) {
		super(theMessage);
	}
}
