/*
 * Username key shared by student and professor ids; the exact runtime class is part of equality.
 */
package mph.beans.dto.ids;

import java.util.Objects;

import mph.beans.dto.DataTransferObject;

public class UserIdDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final String username;

	public UserIdDTO(String theUsername) {
		this.username = theUsername;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public boolean equals(Object object) {
		// getClass, not instanceof: StudentIdDTO("x") and ProfessorIdDTO("x") are unequal, though
		// their hashes match.
		return object != null && object.getClass() == getClass() && Objects.equals(username, ((UserIdDTO) object).getUsername());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(username);
	}

	@Override
	public String toString() {
		// For example "StudentIdDTO[x]".
		return getClass().getSimpleName() + "[" + username + "]";
	}
}
