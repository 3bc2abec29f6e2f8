/*
 * Immutable value for one deliverable, keyed by a DeliverableIdDTO that names its project. The
 * constructor checks nothing, so any field, penalty included, may be null.
 */
package mph.beans.dto;

import java.sql.Date;

import mph.beans.dto.ids.DeliverableIdDTO;

public class DeliverableDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final DeliverableIdDTO id;
	private final Date deadline;
	private final String description;
	/**
	 * Boxed, so it can be null; the test helper passes values such as 0.5 and 1.
	 */
	private final Double penalty;

	public DeliverableDTO(DeliverableIdDTO theId, Date theDeadline, String theDescription, Double thePenalty) {
		this.id = theId;
		this.deadline = theDeadline;
		this.description = theDescription;
		this.penalty = thePenalty;
	}

	public DeliverableIdDTO getId() {
		return id;
	}

	public Date getDeadline() {
		return deadline;
	}

	public String getDescription() {
		return description;
	}

	public Double getPenalty() {
		return penalty;
	}
}
