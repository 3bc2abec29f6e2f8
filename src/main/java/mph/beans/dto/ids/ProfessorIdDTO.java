/*
 * UserIdDTO for professors; getUser validates the name before building one, the constructor does
 * not.
 */
package mph.beans.dto.ids;

import mph.beans.exceptions.InvalidArgumentException;

import util.StringUtility;

public class ProfessorIdDTO extends UserIdDTO {

	private static final long serialVersionUID = 1L;

	public ProfessorIdDTO(String theUsername) {
		super(theUsername);
	}

	public static ProfessorIdDTO getUser(String theUsername) throws InvalidArgumentException {
		// A null or whitespace-only name throws InvalidArgumentException naming the field
		// Username.
		StringUtility.isNullOrEmpty(theUsername, "Username");
		return new ProfessorIdDTO(theUsername);
	}
}
