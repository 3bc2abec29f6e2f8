/*
 * Composite key of an Artifact, made of two many-to-one links, one to its deliverable and one to
 * its team. equals compares the two linked entities by reference, while hashCode adds the hash
 * codes of their ids. getDTO and toString both go through the ids of the two entities.
 */
package com.lanlemex.mph.entities.classids;

import com.lanlemex.mph.entities.Deliverable;
import com.lanlemex.mph.entities.Team;
import com.lanlemex.mph.entities.TransferrableEntity;

import javax.persistence.Embeddable;
import javax.persistence.ManyToOne;

import mph.beans.dto.ids.ArtifactIdDTO;

@Embeddable
public class ArtifactId implements TransferrableEntity {

	private static final long	serialVersionUID	= 1L;

	@ManyToOne
	Deliverable					deliverable;

	@ManyToOne
	Team						team;

	public ArtifactId(Deliverable theDeliverable, Team theTeam) {
		this();
		this.deliverable = theDeliverable;
		this.team = theTeam;
	}

	private ArtifactId() {

	}

	public Deliverable getDeliverable() {
		return deliverable;
	}

	public Team getTeam() {
		return team;
	}

	public boolean equals(Object object) {
		if (object instanceof ArtifactId) {
			ArtifactId pk = (ArtifactId) object;
			// Two keys are equal only when they point to the very same Deliverable instance and
			// the very same Team instance.
			return deliverable == pk.getDeliverable() && team == pk.getTeam();
		}
		return false;
	}

	public int hashCode() {
		// Both links must be set; a key built by the private constructor has null links and throws
		// NullPointerException here.
		return getDeliverable().getId().hashCode() + getTeam().getId().hashCode();
	}

	@Override
	public ArtifactIdDTO getDTO() {
		return new ArtifactIdDTO(getDeliverable().getId().getDTO(), getTeam().getId().getDTO());
	}

	@Override
	public String toString() {
		return getDTO().toString();
	}
}
