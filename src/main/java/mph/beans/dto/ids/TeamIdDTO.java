/*
 * Key of a team: its project key plus a name, so the same name may recur in another project.
 * ArtifactIdDTO and JoinRequestIdDTO nest this key.
 */
package mph.beans.dto.ids;

import java.util.Objects;

import mph.beans.dto.DataTransferObject;

public class TeamIdDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final ProjectIdDTO projectId;

	private final String teamName;

	public TeamIdDTO(ProjectIdDTO theProjectId, String theTeamName) {
		this.projectId = theProjectId;
		this.teamName = theTeamName;
	}

	public ProjectIdDTO getProjectId() {
		return projectId;
	}

	public String getTeamName() {
		return teamName;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof TeamIdDTO)) {
			return false;
		}
		TeamIdDTO pk = (TeamIdDTO) object;
		// Both parts are compared with Objects.equals, so null parts match each other.
		return Objects.equals(projectId, pk.getProjectId()) && Objects.equals(teamName, pk.getTeamName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(projectId, teamName);
	}

	@Override
	public String toString() {
		// For example "Course[3] Project[P] Team[Alpha]".
		return projectId + " Team[" + teamName + "]";
	}
}
