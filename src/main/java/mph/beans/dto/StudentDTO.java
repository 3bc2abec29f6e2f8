/*
 * Student variant of UserDTO whose getId is narrowed to StudentIdDTO.
 */
package mph.beans.dto;

import java.sql.Date;

import mph.beans.dto.ids.StudentIdDTO;

public class StudentDTO extends UserDTO {

	private static final long serialVersionUID = 1L;

	public StudentDTO(StudentIdDTO theId, String theFirstName, String theLastName, String theEmail,
			String theTelephoneNumber, Date theBirthday) {
		super(theId, theFirstName, theLastName, theEmail, theTelephoneNumber, theBirthday);
	}

	@Override
	public StudentIdDTO getId() {
		// The cast holds because the only constructor accepts a StudentIdDTO.
		return (StudentIdDTO) super.getId();
	}
}
