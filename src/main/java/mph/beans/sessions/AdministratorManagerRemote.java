/*
 * Remote session for administrative work: registering users and opening courses that belong to a
 * professor.
 */
package mph.beans.sessions;

import java.sql.Date;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.UsernameAlreadyExistsException;

public interface AdministratorManagerRemote extends UserSessionInterface {

	/**
	 * Takes the password already hashed. In the tests, users registered here then log in through
	 * ProfessorManagerRemote.
	 */
	public void registerNewUser(String theUsername, PasswordHashDTO thePasswordHash, String theFirstName, String theLastName,
			Date theBirthday, String theEmail, String theTelephoneNumber) throws UsernameAlreadyExistsException, InvalidArgumentException;

	/**
	 * Declares no checked exception.
	 */
	public CourseIdDTO newCourse(ProfessorIdDTO theProfessorId, String theName, String theDescription);
}
