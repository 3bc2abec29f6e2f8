package com.lanlemex.mph.entities;

import com.lanlemex.mph.entities.classids.DeliverableId;

import java.sql.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import mph.beans.dto.DeliverableDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.ObjectUtility;

/**
 * A deliverable is identified by its project plus its name through the embedded DeliverableId.
 */
@Entity()
public class Deliverable implements TransferrableEntity {


	private static final long serialVersionUID = 3181531583548659369L;

	public static final int DESCRIPTION_MAX_LENGTH = 10000;

	@EmbeddedId
	DeliverableId id;


	@Column(name = "Deadline")
	private Date deadline;


	@Column(name = "Penalty")
	private Double penalty;


	@Column(name = "Description", length = DESCRIPTION_MAX_LENGTH)
	private String description;


	/**
	 * Cascade ALL applies persist and remove operations on a deliverable to its artifacts as well.
	 */
	@OneToMany(targetEntity = Artifact.class, cascade = CascadeType.ALL)
	Set<Artifact> artifactSet = new HashSet<Artifact>(0);


	public Deliverable(Project theProject, String theName, Date theDeadline,
			Double thePenalty, String theDescription)
			throws InvalidArgumentException {
		this();

		// The id has no setter, so project and name are fixed once constructed.
		this.id = new DeliverableId(theProject, theName);

		this.setPenalty(thePenalty);

		this.setDeadline(theDeadline);

		this.setDescription(theDescription);
	}


	/**
	 * @return the artifactSet
	 */
	public Set<Artifact> getArtifactSet() {
		return artifactSet;
	}


	/**
	 * @param theArtifactSet
	 *            the artifactSet to set
	 */
	public void setArtifactSet(Set<Artifact> theArtifactSet) {
		this.artifactSet = theArtifactSet;
	}


	/**
	 * @param theArtifact
	 * @throws InvalidArgumentException
	 */
	public void addArtifact(Artifact theArtifact)
			throws InvalidArgumentException {
		// The check runs before the set changes, so a rejected argument leaves the set as it was.
		ObjectUtility.isNull(theArtifact);

		this.artifactSet.add(theArtifact);
	}


	/**
	 * @param theArtifact
	 * @throws InvalidArgumentException
	 */
	public void removeArtifact(Artifact theArtifact)
			throws InvalidArgumentException {

		ObjectUtility.isNull(theArtifact);

		// Removal matches through Artifact's equals and hashCode, so an artifact whose fields
		// changed after it was added may not be found.
		this.artifactSet.remove(theArtifact);
	}


	/**
	 * @return the id
	 */
	public DeliverableId getId() {
		return id;
	}


	/**
	 * No-argument constructor for JPA; it leaves id and every column unset.
	 */
	private Deliverable() {

	}


	/**
	 * Getters and Setters
	 */

	/**
	 * @return the deadline
	 */
	public Date getDeadline() {
		return deadline;
	}


	/**
	 * @param deadline
	 *            the deadline to set
	 */
	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}


	/**
	 * @return the penalty
	 */
	public Double getPenalty() {
		return penalty;
	}


	/**
	 * @param penalty
	 *            the penalty to set
	 */
	public void setPenalty(Double penalty) {
		this.penalty = penalty;
	}


	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	@Override
	public DeliverableDTO getDTO() {
		// Deadline, description and penalty are passed as they are, including nulls.
		return new DeliverableDTO(this.getId().getDTO(), this.getDeadline(),
				this.getDescription(), this.getPenalty());
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return getDTO().toString();
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof Deliverable) {
			Deliverable pk = (Deliverable) object;
			// Compares id, deadline, penalty and description; all but the id may be null.
			if (this.getId().equals(pk.getId())
					&& Objects.equals(this.getDeadline(), pk.getDeadline())
					&& Objects.equals(this.getPenalty(), pk.getPenalty())
					&& Objects.equals(this.getDescription(), pk.getDescription())) {
				return true;
			}
			return false;
		}
		return false;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same four fields as equals; all but the id may be null.
		return Objects.hash(this.getId(), this.getDeadline(), this.getPenalty(),
				this.getDescription());
	}
}
