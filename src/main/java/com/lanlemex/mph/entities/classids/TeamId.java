/*
 * Embedded composite key of a team, made of the owning Project and a team name of at most 50
 * characters. The public constructor routes both values through the setters, so name validation
 * always applies. getDTO turns the key into a TeamIdDTO, which toString also prints.
 */
package com.lanlemex.mph.entities.classids;

import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.TransferrableEntity;

import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.ManyToOne;

import mph.beans.dto.ids.TeamIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.StringUtility;

@Embeddable
public class TeamId implements TransferrableEntity {

	private static final long	serialVersionUID	= 1L;
	public static final int		TEAMNAME_MAX_LENGTH	= 50;

	@ManyToOne(cascade = { CascadeType.ALL })
	Project 					project;

	@Column(name = "Name")
	String						name;

	public TeamId(Project theProject, String theTeamName) throws InvalidArgumentException {
		this();
		setProject(theProject);
		setName(theTeamName);
	}

	/**
	 * No-argument constructor through which the persistence provider can create the key; it leaves
	 * both fields null.
	 */
	private TeamId() {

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
		StringUtility.isNullOrEmpty(theName, "Team Name");
		StringUtility.checkSize(theName, "Team Name", TEAMNAME_MAX_LENGTH);
		this.name = theName;
	}

	public boolean equals(Object object) {
		if (object instanceof TeamId) {
			TeamId pk = (TeamId) object;
			// Projects match only when they are the same instance; names match by value, with two
			// nulls counting as equal.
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
	public TeamIdDTO getDTO() {
		return new TeamIdDTO(getProject().getDTO().getId(), getName());
	}

	@Override
	public String toString() {
		return getDTO().toString();
	}
}
