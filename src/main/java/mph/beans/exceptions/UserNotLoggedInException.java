/*
 * A checked exception declared by most ProfessorManagerRemote and StudentManagerRemote methods.
 */
package mph.beans.exceptions;

public class UserNotLoggedInException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserNotLoggedInException(String theMessage) {
		super(theMessage);
	}
}
