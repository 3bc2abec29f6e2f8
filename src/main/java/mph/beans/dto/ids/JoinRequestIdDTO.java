/*
 * Identifies a join request by its team key and student key, and equality and hash use exactly
 * those two. StudentManagerRemote lists these keys and accepts, declines or removes requests
 * through them.
 */
package mph.beans.dto.ids;

import java.util.Objects;

import mph.beans.dto.DataTransferObject;

/**
 * A student's pending request to join a team.
 */
public class JoinRequestIdDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final TeamIdDTO teamId;

	private final StudentIdDTO studentId;

	public JoinRequestIdDTO(TeamIdDTO theTeamId, StudentIdDTO theStudentId) {
		this.teamId = theTeamId;
		this.studentId = theStudentId;
	}

	public TeamIdDTO getTeamId() {
		return teamId;
	}

	public StudentIdDTO getStudentId() {
		return studentId;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof JoinRequestIdDTO)) {
			return false;
		}
		JoinRequestIdDTO pk = (JoinRequestIdDTO) object;
		return Objects.equals(teamId, pk.getTeamId()) && Objects.equals(studentId, pk.getStudentId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(teamId, studentId);
	}

	@Override
	public String toString() {
		// For example "StudentIdDTO[bo] asks to join Course[3] Project[P] Team[A]".
		return studentId + " asks to join " + teamId;
	}
}
