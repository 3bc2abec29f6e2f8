/*
 * All three remote sessions extend this, so each offers the same login and identity queries.
 */
package mph.beans.sessions;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.ids.UserIdDTO;
import mph.beans.exceptions.AlreadyLoggedInException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.PasswordMismatchException;
import mph.beans.exceptions.UserDoesNotExistException;

/**
 * What every user session offers a remote caller: logging in, and who is logged in.
 */
public interface UserSessionInterface {

	/**
	 * The test helpers hash the same plain password at registration and here.
	 */
	public void login(String theUsername, PasswordHashDTO thePasswordHash) throws InvalidArgumentException, AlreadyLoggedInException, UserDoesNotExistException, PasswordMismatchException;

	public boolean isLogged();

	public String getUsername();

	/**
	 * The caller picks T; ContainerTestBase casts the result to ProfessorIdDTO, and a wrong choice
	 * fails with ClassCastException at the call site.
	 */
	public <T extends UserIdDTO> T getUserIdDTO();
}
