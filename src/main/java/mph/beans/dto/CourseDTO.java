/*
 * Immutable view of a course for clients: its id, name, professor id, the ids of its projects and
 * a description. Every field is final and set once by the constructor. The project id set passed
 * in is kept by reference and returned as it is.
 */
package mph.beans.dto;

import java.util.Set;

import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;

public class CourseDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final CourseIdDTO id;
	private final String name;
	private final ProfessorIdDTO professorId;
	/**
	 * Projects appear only as ids, not as nested DTOs, so a client needs a separate call to read
	 * each one.
	 */
	private final Set<ProjectIdDTO> projectIdSet;
	private final String description;

	public CourseDTO(CourseIdDTO theId, String theName, ProfessorIdDTO theProfessorId,
			Set<ProjectIdDTO> theProjectIdSet, String theDescription) {
		this.id = theId;
		this.name = theName;
		this.professorId = theProfessorId;
		this.projectIdSet = theProjectIdSet;
		this.description = theDescription;
	}

	public CourseIdDTO getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ProfessorIdDTO getProfessorId() {
		return professorId;
	}

	public Set<ProjectIdDTO> getProjectIdSet() {
		return projectIdSet;
	}

	public String getDescription() {
		return description;
	}
}
