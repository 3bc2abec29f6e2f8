/*
 * Persists a team with its members, its pending join requests, a flag for whether requests are
 * accepted, and its submitted artifacts. Membership is many-to-many and owned here through the
 * TeamMember join table; addStudent and removeStudent mirror it into Student.studentTeams. Join
 * requests use a separate JoinRequest table that has no inverse side on Student. getDTO reduces
 * the team to its id, its member ids and the flag.
 */
package com.lanlemex.mph.entities;

import com.lanlemex.mph.entities.classids.TeamId;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import mph.beans.dto.TeamDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.ObjectUtility;

/**
 * A team is identified by its project plus its name through the embedded TeamId.
 */
@Entity()
public class Team implements TransferrableEntity {


	private static final long serialVersionUID = 1L;

	@EmbeddedId
	TeamId id;


	/**
	 * This is the owning side, so only changes to this set are written to TeamMember; changing
	 * Student.studentTeams alone would not be stored.
	 */
	@ManyToMany
	@JoinTable(name = "TeamMember")
	Set<Student> studentSet = new HashSet<Student>();


	/**
	 * The students who asked to join the team and are still waiting for an answer.
	 */
	@ManyToMany
	@JoinTable(name = "JoinRequest")
	Set<Student> pendingStudentSet = new HashSet<Student>();


	/**
	 * New teams start out accepting join requests; TeamManager.closeStartedProjects turns this off
	 * once the project has started.
	 */
	@Column(name = "RequestsOpen")
	private boolean requestsOpen = true;


	/**
	 * With CascadeType.ALL, persisting, merging or removing the team does the same to every
	 * artifact in this set.
	 */
	@OneToMany(targetEntity = Artifact.class, cascade = CascadeType.ALL)
	Set<Artifact> artifactSet = new HashSet<Artifact>(0);


	public Team(TeamId theId) throws InvalidArgumentException {
		this();
		// This null check is the only place the declared InvalidArgumentException can come from.
		ObjectUtility.isNull(theId);
		this.id = theId;
	}


	private Team() {

	}


	public TeamId getId() {
		return id;
	}


	public Set<Student> getStudentSet() {
		return studentSet;
	}


	/**
	 * Adds a member, keeping Student.getStudentTeams in step.
	 */
	public void addStudent(Student theStudent) {
		studentSet.add(theStudent);
		theStudent.getStudentTeams().add(this);
	}


	public void removeStudent(Student theStudent) {
		studentSet.remove(theStudent);
		theStudent.getStudentTeams().remove(this);
	}


	public Set<Student> getPendingStudentSet() {
		return pendingStudentSet;
	}


	public boolean isRequestsOpen() {
		return requestsOpen;
	}


	public void setRequestsOpen(boolean areRequestsOpen) {
		this.requestsOpen = areRequestsOpen;
	}


	public Set<Artifact> getArtifactSet() {
		return artifactSet;
	}


	public void addArtifact(Artifact theArtifact) throws InvalidArgumentException {
		ObjectUtility.isNull(theArtifact);
		// Only this set is changed, because the artifact's own key already names its team.
		this.artifactSet.add(theArtifact);
	}


	@Override
	public TeamDTO getDTO() {
		// Only member ids are collected; pending requests and artifacts do not appear in the DTO.
		Set<StudentIdDTO> aSet = new HashSet<StudentIdDTO>();
		for (Student aStudent : studentSet) {
			aSet.add(aStudent.getDTO().getId());
		}
		return new TeamDTO(this.getId().getDTO(), aSet, this.isRequestsOpen());
	}


	@Override
	public String toString() {
		return getId().toString();
	}
}
