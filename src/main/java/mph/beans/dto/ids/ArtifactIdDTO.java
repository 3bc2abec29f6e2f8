/*
 * Key of one artifact: the pair of deliverable and team. The tests expect a second upload for the
 * same pair to map to this same key.
 */
package mph.beans.dto.ids;

import java.util.Objects;

import mph.beans.dto.DataTransferObject;

public class ArtifactIdDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final DeliverableIdDTO deliverableId;

	private final TeamIdDTO teamId;

	public ArtifactIdDTO(DeliverableIdDTO theDeliverableId, TeamIdDTO theTeamId) {
		this.deliverableId = theDeliverableId;
		this.teamId = theTeamId;
	}

	public DeliverableIdDTO getDeliverableId() {
		return deliverableId;
	}

	public TeamIdDTO getTeamId() {
		return teamId;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ArtifactIdDTO)) {
			return false;
		}
		ArtifactIdDTO pk = (ArtifactIdDTO) object;
		// Objects.equals lets null parts compare equal, and hashCode hashes the same two fields,
		// so equal keys hash alike in sets.
		return Objects.equals(deliverableId, pk.getDeliverableId()) && Objects.equals(teamId, pk.getTeamId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(deliverableId, teamId);
	}

	@Override
	public String toString() {
		// For example "Artifact of Course[3] Project[P] Team[A] for Course[3] Project[P]
		// Deliverable[D1]".
		return "Artifact of " + teamId + " for " + deliverableId;
	}
}
