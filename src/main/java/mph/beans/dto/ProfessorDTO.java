/*
 * Professor variant of UserDTO whose getId is narrowed to ProfessorIdDTO.
 */
package mph.beans.dto;

import java.sql.Date;

import mph.beans.dto.ids.ProfessorIdDTO;

public class ProfessorDTO extends UserDTO {

	private static final long serialVersionUID = 1L;

	public ProfessorDTO(ProfessorIdDTO theId, String theFirstName, String theLastName, String theEmail,
			String theTelephoneNumber, Date theBirthday) {
		super(theId, theFirstName, theLastName, theEmail, theTelephoneNumber, theBirthday);
	}

	@Override
	public ProfessorIdDTO getId() {
		// The cast holds because the only constructor accepts a ProfessorIdDTO.
		return (ProfessorIdDTO) super.getId();
	}
}
