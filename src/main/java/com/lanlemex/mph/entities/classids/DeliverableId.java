/*
 * Serves as the embedded composite key of a deliverable, made of the owning Project and a name of
 * at most 30 characters. Values always enter through the setters, so the public constructor runs
 * the name checks. The key turns itself into a DeliverableIdDTO, which is also what toString
 * prints.
 */
package com.lanlemex.mph.entities.classids;

import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.TransferrableEntity;

import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.ManyToOne;

import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.StringUtility;

@Embeddable
public class DeliverableId implements TransferrableEntity {

	private static final long	serialVersionUID		= 1L;
	public static final int		DELIVERABLENAME_MAX_LENGTH	= 30;

	@ManyToOne(cascade = { CascadeType.ALL })
	Project 					project;

	@Column(name = "Name")
	String						name;

	public DeliverableId(Project theProject, String theDeliverableName) throws InvalidArgumentException {
		this();
		setProject(theProject);
		setName(theDeliverableName);
	}

	/**
	 * No-argument constructor through which the persistence provider can create the key; it leaves
	 * both fields null until they are filled in.
	 */
	private DeliverableId() {

	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project theProject) {
		this.project = theProject;
	}

	public String getName() {
		return name;
	}

	public void setName(String theName) throws InvalidArgumentException {
		StringUtility.isNullOrEmpty(theName, "Deliverable Name");
		StringUtility.checkSize(theName, "Deliverable Name", DELIVERABLENAME_MAX_LENGTH);
		this.name = theName;
	}

	public boolean equals(Object object) {
		if (object instanceof DeliverableId) {
			DeliverableId pk = (DeliverableId) object;
			// Project is compared by reference with ==, so only keys holding the same Project
			// instance can match; names are compared by value, and two null names count as equal.
			if (project == pk.getProject() && Objects.equals(getName(), pk.getName())) {
				return true;
			}
			return false;
		}
		return false;
	}

	public int hashCode() {
		return getProject().hashCode() + getName().hashCode();
	}

	@Override
	public DeliverableIdDTO getDTO() {
		// Needs a non-null project, because the project id is taken from the project's own DTO;
		// toString goes through here as well.
		return new DeliverableIdDTO(getProject().getDTO().getId(), getName());
	}

	@Override
	public String toString() {
		return getDTO().toString();
	}
}
