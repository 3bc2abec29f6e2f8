/*
 * A checked exception with only a message; ProfessorManagerRemote.registerNewProject declares it.
 */
package mph.beans.exceptions;

public class DeliverableNameAlreadyExists extends Exception {

	private static final long serialVersionUID = 1L;

	public DeliverableNameAlreadyExists(String theMessage) {
		super(theMessage);
	}
}
