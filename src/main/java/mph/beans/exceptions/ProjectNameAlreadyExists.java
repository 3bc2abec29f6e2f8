/*
 * A checked exception with only a message; ProfessorManagerRemote.registerNewProject declares it.
 */
package mph.beans.exceptions;

public class ProjectNameAlreadyExists extends Exception {

	private static final long serialVersionUID = 1L;

	public ProjectNameAlreadyExists(String theMessage) {
		super(theMessage);
	}
}
