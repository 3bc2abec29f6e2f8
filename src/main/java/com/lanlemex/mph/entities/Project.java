/*
 * Maps a project, keyed by an embedded id made from its course and title, with start and end
 * dates, a description and the set of deliverables it owns. The public constructor wraps the
 * course and title in a ProjectId, which is the only step declared to throw, and stores the other
 * values unchecked. equals and hashCode both read the id, both dates and the description, so all
 * four must be set before either is called or before the project is placed in a hash-based
 * collection.
 */
package com.lanlemex.mph.entities;

import com.lanlemex.mph.entities.classids.ProjectId;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import mph.beans.dto.ProjectDTO;
import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

@Entity()
public class Project implements TransferrableEntity {


	private static final long serialVersionUID = 3181531583548659369L;

	/**
	 * Used only as the Description column length; setDescription does not check it.
	 */
	public static final int DESCRIPTION_MAX_LENGTH = 30000;

	@EmbeddedId
	ProjectId id;


	@Column(name = "StartDate")
	private Date startDate;


	@Column(name = "EndDate")
	private Date endDate;


	@Column(name = "Description", length = DESCRIPTION_MAX_LENGTH)
	private String description;


	/**
	 * CascadeType.ALL spreads every persistence operation on the project, including remove, to its
	 * deliverables.
	 */
	@OneToMany(targetEntity = Deliverable.class, cascade = CascadeType.ALL)
	Set<Deliverable> deliverableList = new HashSet<Deliverable>();


	public Project(Course theCourse, String theProjectTitle, Date theStartDate,
			Date theEndDate,
			String theDescription) throws InvalidArgumentException {
		this();

		// The id has a private setter, so it is fixed once the constructor returns.
		this.setId(new ProjectId(theCourse, theProjectTitle));

		this.setStartDate(theStartDate);

		this.setEndDate(theEndDate);

		this.setDescription(theDescription);
	}


	private Project() {

	}


	/**
	 * @param theDeliverable
	 */
	public void addDeliverable(Deliverable theDeliverable) {
		// Adds with no null check; a deliverable equal, by id, deadline, penalty and description,
		// to one already held is ignored. Changing those fields after adding alters its hash, so
		// later set lookups may miss it.
		deliverableList.add(theDeliverable);
	}


	/**
	 * @return the deliverableList
	 */
	public Set<Deliverable> getDeliverableList() {
		return deliverableList;
	}


	/**
	 * @param deliverableList
	 *            the deliverableList to set
	 */
	public void setDeliverableList(Set<Deliverable> deliverableList) {
		// Keeps the caller's set itself, so later changes to that set show up here.
		this.deliverableList = deliverableList;
	}


	/**
	 * @return the id
	 */
	public ProjectId getId() {
		return id;
	}


	/**
	 * @param id
	 *            the id to set
	 */
	private void setId(ProjectId id) {
		this.id = id;
	}


	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}


	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}


	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}


	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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
	public ProjectDTO getDTO() {

		// Deliverable ids are always sent empty, regardless of deliverableList.
		Set<DeliverableIdDTO> aSet = new HashSet<DeliverableIdDTO>();

		return new ProjectDTO(this.getId().getDTO(), aSet, this.getStartDate(),
				this.getEndDate(), this.getDescription());
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return this.getDTO().toString();
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof Project) {
			Project pk = (Project) object;
			// Calls equals on the id, both dates and the description directly, so any of them
			// being null throws NullPointerException; deliverables are not compared.
			if (this.getId().equals(pk.getId())
					&& this.getStartDate().equals(pk.getStartDate())
					&& this.getEndDate().equals(pk.getEndDate())
					&& this.getDescription().equals(pk.getDescription())) {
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
		// Sums the hashes of the same four fields equals compares, so equal projects hash alike;
		// int overflow just wraps.
		return this.getId().hashCode() + this.getStartDate().hashCode()
				+ this.getEndDate().hashCode()
				+ this.getDescription().hashCode();
	}
}
