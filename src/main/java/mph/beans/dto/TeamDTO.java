/*
 * Immutable team view: the team's key, its members as StudentIdDTO keys, and the requests flag.
 */
package mph.beans.dto;

import java.util.Set;

import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.dto.ids.TeamIdDTO;

public class TeamDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final TeamIdDTO id;
	private final Set<StudentIdDTO> studentIdSet;
	/**
	 * The same flag that StudentManagerRemote.setTeamEnrollmentRequests takes as areRequestsOpen;
	 * isRequestsOpen reads it.
	 */
	private final boolean requestsOpen;

	public TeamDTO(TeamIdDTO theId, Set<StudentIdDTO> theStudentIdSet, boolean areRequestsOpen) {
		this.id = theId;
		this.studentIdSet = theStudentIdSet;
		this.requestsOpen = areRequestsOpen;
	}

	public TeamIdDTO getId() {
		return id;
	}

	public Set<StudentIdDTO> getStudentIdSet() {
		return studentIdSet;
	}

	public boolean isRequestsOpen() {
		return requestsOpen;
	}
}
