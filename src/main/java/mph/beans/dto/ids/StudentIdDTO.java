/*
 * Username key of a student; never equal to a ProfessorIdDTO with the same name.
 */
package mph.beans.dto.ids;

public class StudentIdDTO extends UserIdDTO {

	private static final long serialVersionUID = 1L;

	public StudentIdDTO(String theUsername) {
		super(theUsername);
	}
}
