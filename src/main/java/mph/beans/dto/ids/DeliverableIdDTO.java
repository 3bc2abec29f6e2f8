/*
 * Key of a deliverable: its project's key plus a name. Both parts take part in equality, so the
 * name only tells deliverables apart within one project.
 */
package mph.beans.dto.ids;

import java.util.Objects;

import mph.beans.dto.DataTransferObject;

public class DeliverableIdDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Can be null: the test helper builds deliverables before their project exists and passes null
	 * here.
	 */
	private final ProjectIdDTO projectId;

	private final String deliverableName;

	public DeliverableIdDTO(ProjectIdDTO theProjectId, String theDeliverableName) {
		this.projectId = theProjectId;
		this.deliverableName = theDeliverableName;
	}

	public ProjectIdDTO getProjectId() {
		return projectId;
	}

	public String getDeliverableName() {
		return deliverableName;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof DeliverableIdDTO)) {
			return false;
		}
		DeliverableIdDTO pk = (DeliverableIdDTO) object;
		return Objects.equals(projectId, pk.getProjectId()) && Objects.equals(deliverableName, pk.getDeliverableName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(projectId, deliverableName);
	}

	@Override
	public String toString() {
		// For example "Course[3] Project[P] Deliverable[D1]", nesting the project's own text.
		return projectId + " Deliverable[" + deliverableName + "]";
	}
}
