/*
 * A checked exception with only a message; ProfessorManagerRemote.registerNewProject declares it.
 */
package mph.beans.exceptions;

public class DateInconsistencyException extends Exception {

	private static final long serialVersionUID = 1L;

	public DateInconsistencyException(String theMessage) {
		super(theMessage);
	}
}
