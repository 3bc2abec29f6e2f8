/*
 * Immutable project view keyed by course and title. Its deliverables appear only as
 * DeliverableIdDTO keys, not as DeliverableDTO values.
 */
package mph.beans.dto;

import java.sql.Date;
import java.util.Set;

import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;

public class ProjectDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final ProjectIdDTO id;
	/**
	 * The caller's own Set is stored without copying, so later changes to it show through
	 * getDeliverableIdSet.
	 */
	private final Set<DeliverableIdDTO> deliverableIdSet;
	/**
	 * No order between startDate and endDate is checked here.
	 */
	private final Date startDate;
	private final Date endDate;
	private final String description;

	public ProjectDTO(ProjectIdDTO theId, Set<DeliverableIdDTO> theDeliverableIdSet, Date theStartDate,
			Date theEndDate, String theDescription) {
		this.id = theId;
		this.deliverableIdSet = theDeliverableIdSet;
		this.startDate = theStartDate;
		this.endDate = theEndDate;
		this.description = theDescription;
	}

	public ProjectIdDTO getId() {
		return id;
	}

	public Set<DeliverableIdDTO> getDeliverableIdSet() {
		return deliverableIdSet;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getDescription() {
		return description;
	}
}
