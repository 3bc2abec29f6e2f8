/*
 * A checked exception with only a message; StudentManagerRemote.createTeam declares it.
 */
package mph.beans.exceptions;

public class TeamNameAlreadyExists extends Exception {

	private static final long serialVersionUID = 1L;

	public TeamNameAlreadyExists(String theMessage) {
		super(theMessage);
	}
}
