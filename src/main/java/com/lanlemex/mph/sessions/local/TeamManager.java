/*
 * Runs the team workflow of a project: creating a team with its first member, opening or closing
 * join requests, asking, accepting, declining and withdrawing requests, leaving, and listing teams
 * and requests as DTO ids. Each public method first turns DTO ids into entities through the
 * private helpers getProject, getExistingTeam and getStudent, which throw InvalidArgumentException
 * for anything missing. It then checks membership and state and changes the managed entities in
 * place. Those changes are written when the container transaction commits, without any explicit
 * merge. A scheduled method closes the teams of projects that have started.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.Student;
import com.lanlemex.mph.entities.Team;
import com.lanlemex.mph.entities.classids.TeamId;

import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import mph.beans.dto.TeamDTO;
import mph.beans.dto.ids.JoinRequestIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.dto.ids.TeamIdDTO;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.TeamNameAlreadyExists;

import util.ObjectUtility;

/**
 * Session Bean implementation class TeamManager: the teams of a project, their members and the
 * students' pending requests to join them. A student belongs to at most one team per project.
 */
@Stateless
public class TeamManager implements TeamManagerLocal {

	/**
	 * Used to persist new teams and to run the JPQL queries; single lookups by key go through
	 * entityUtility instead.
	 */
	@PersistenceContext(unitName = "mph")
	private EntityManager		em;

	@EJB
	ProjectManagerLocal			projectManager;

	@EJB
	UserManagerLocal			userManager;

	@EJB
	EntityUtilityLocal			entityUtility;

	@Override
	public TeamIdDTO createTeam(ProjectIdDTO aProjectId, String aTeamName, Student aCreator) throws InvalidArgumentException, TeamNameAlreadyExists, ForbiddenOperationException {
		System.out.println("Trying to create the team " + aTeamName + " in the project " + aProjectId);
		// Checked first, because the creator's username is read further down.
		ObjectUtility.isNull(aCreator);
		Project aProject = getProject(aProjectId);
		TeamId aTeamId = new TeamId(aProject, aTeamName);
		// Team names are unique within a project; the duplicate check looks up the same composite
		// key that the new team will use.
		if (existsEntity(aTeamId)) {
			throw new TeamNameAlreadyExists("There is already another team for this project with the same name (" + aTeamName + ").");
		}
		// Only the username of the passed Student is used. The entity is reloaded through
		// userManager, which also rejects an unknown username.
		Student aStudent = getStudent(new StudentIdDTO(aCreator.getUsername()));
		// Keeps the rule of at most one team per student in each project.
		if (getTeam(aStudent, aProject) != null) {
			throw new ForbiddenOperationException("The student " + aStudent.getUsername() + " is already in a team of the project " + aProjectId);
		}
		Team aTeam = new Team(aTeamId);
		// addStudent updates both sides before persist, so the TeamMember row is written together
		// with the team.
		aTeam.addStudent(aStudent);
		em.persist(aTeam);
		// flush sends the inserts now, so a database failure is raised inside this call rather
		// than at commit.
		em.flush();
		System.out.println("Team created. Now returning its reference.");
		return aTeamId.getDTO();
	}

	@Override
	public void setTeamEnrollmentRequests(TeamIdDTO theTeamId, StudentIdDTO theStudentRequester, boolean enabled) throws InvalidArgumentException, ForbiddenOperationException {
		Team aTeam = getExistingTeam(theTeamId);
		// Only a current member may open or close requests. The team is resolved before the
		// requester, so a missing team is reported first.
		checkMember(aTeam, getStudent(theStudentRequester));
		System.out.println("Setting the enrollment requests of the team " + theTeamId + " to " + enabled);
		aTeam.setRequestsOpen(enabled);
	}

	@Override
	public void joinTeam(TeamIdDTO theTeamId, StudentIdDTO theStudentId) throws InvalidArgumentException, ForbiddenOperationException {
		Team aTeam = getExistingTeam(theTeamId);
		Student aStudent = getStudent(theStudentId);
		// The checks run in this order: closed team, then student already placed in this project,
		// then duplicate request. Example: a student in team A of project P who asks to join team
		// B of P is refused by the second check, even when B is open.
		if (!aTeam.isRequestsOpen()) {
			throw new ForbiddenOperationException("The team " + theTeamId + " does not accept join requests.");
		}
		if (getTeam(aStudent, aTeam.getId().getProject()) != null) {
			throw new ForbiddenOperationException("The student " + aStudent.getUsername() + " is already in a team of this project.");
		}
		if (aTeam.getPendingStudentSet().contains(aStudent)) {
			throw new ForbiddenOperationException("The student " + aStudent.getUsername() + " has already asked to join the team " + theTeamId);
		}
		System.out.println("The student " + aStudent.getUsername() + " asks to join the team " + theTeamId);
		// A request is nothing more than the student's presence in the pending set, which is
		// stored in the JoinRequest table.
		aTeam.getPendingStudentSet().add(aStudent);
	}

	@Override
	public void acceptPendingJoinRequest(JoinRequestIdDTO aJoinRequestId, StudentIdDTO theCollaboratorSelector) throws InvalidArgumentException, ForbiddenOperationException {
		ObjectUtility.isNull(aJoinRequestId);
		Student aRequester = getStudent(aJoinRequestId.getStudentId());
		// getPendingTeam checks that the selector is a member and that the request is still
		// pending.
		Team aTeam = getPendingTeam(aJoinRequestId, theCollaboratorSelector, aRequester);
		// Rechecked because the requester may have joined or created another team of the project
		// since asking. In that case this throws before the remove, so the request stays pending.
		if (getTeam(aRequester, aTeam.getId().getProject()) != null) {
			throw new ForbiddenOperationException("The student " + aRequester.getUsername() + " has joined another team of this project meanwhile.");
		}
		System.out.println("Accepting the request: " + aJoinRequestId);
		// The student moves from pending to member within the same transaction.
		aTeam.getPendingStudentSet().remove(aRequester);
		aTeam.addStudent(aRequester);
	}

	@Override
	public void declinePendingJoinRequest(JoinRequestIdDTO aJoinRequestId, StudentIdDTO theCollaboratorSelector) throws InvalidArgumentException, ForbiddenOperationException {
		ObjectUtility.isNull(aJoinRequestId);
		Student aRequester = getStudent(aJoinRequestId.getStudentId());
		Team aTeam = getPendingTeam(aJoinRequestId, theCollaboratorSelector, aRequester);
		System.out.println("Declining the request: " + aJoinRequestId);
		// Only the pending entry is removed, so the student can ask again later as long as the
		// team still accepts requests.
		aTeam.getPendingStudentSet().remove(aRequester);
	}

	@Override
	public void removePendingJoinRequest(JoinRequestIdDTO aJoinRequestId, StudentIdDTO aCollaborator) throws InvalidArgumentException {
		ObjectUtility.isNull(aJoinRequestId);
		// The DTO ids are compared with equals before any lookup, so a mismatch fails without
		// touching the database.
		if (!aJoinRequestId.getStudentId().equals(aCollaborator)) {
			throw new InvalidArgumentException("Only the student who asked can withdraw the request: " + aJoinRequestId);
		}
		Team aTeam = getExistingTeam(aJoinRequestId.getTeamId());
		// Set.remove returns false when the student was not pending, and that case becomes the
		// not-found error.
		if (!aTeam.getPendingStudentSet().remove(getStudent(aCollaborator))) {
			throw new InvalidArgumentException("The request you've searched for (" + aJoinRequestId + ") doesn't exists");
		}
		System.out.println("Withdrawn the request: " + aJoinRequestId);
	}

	@Override
	public void leaveTeam(TeamIdDTO theTeamId, StudentIdDTO theStudentId) throws InvalidArgumentException, ForbiddenOperationException {
		Team aTeam = getExistingTeam(theTeamId);
		Student aStudent = getStudent(theStudentId);
		// Leaving requires current membership. The team is kept even when its last member leaves.
		checkMember(aTeam, aStudent);
		System.out.println("The student " + aStudent.getUsername() + " leaves the team " + theTeamId);
		aTeam.removeStudent(aStudent);
	}

	@Override
	public Set<JoinRequestIdDTO> getPendingJoinRequest(TeamIdDTO theTeamId) throws InvalidArgumentException {
		Team aTeam = getExistingTeam(theTeamId);
		Set<JoinRequestIdDTO> aSet = new HashSet<JoinRequestIdDTO>();
		for (Student aStudent : aTeam.getPendingStudentSet()) {
			// Every entry has the same team id, paired with a different pending student.
			aSet.add(new JoinRequestIdDTO(aTeam.getId().getDTO(), aStudent.getDTO().getId()));
		}
		return aSet;
	}

	@Override
	public Set<JoinRequestIdDTO> getPendingJoinRequestsSetIdDTO(ProjectIdDTO aProjectId, StudentIdDTO aCollaborator) throws InvalidArgumentException {
		Student aStudent = getStudent(aCollaborator);
		Set<JoinRequestIdDTO> aSet = new HashSet<JoinRequestIdDTO>();
		// Scans every team of the project and keeps those where this student is pending, which
		// gives one entry per team the student has asked to join.
		for (Team aTeam : getTeamSet(getProject(aProjectId))) {
			if (aTeam.getPendingStudentSet().contains(aStudent)) {
				aSet.add(new JoinRequestIdDTO(aTeam.getId().getDTO(), aStudent.getDTO().getId()));
			}
		}
		return aSet;
	}

	@Override
	public Team reconstructEntity(TeamIdDTO theTeamIdDTO) throws InvalidArgumentException {
		ObjectUtility.isNull(theTeamIdDTO);
		// A missing project gives null rather than an exception, and so does a missing team below;
		// callers that need an error use getExistingTeam.
		Project aProject = projectManager.reconstructEntity(theTeamIdDTO.getProjectId());
		if (aProject == null) {
			return null;
		}
		return getEntity(new TeamId(aProject, theTeamIdDTO.getTeamName()));
	}

	@Override
	public Team getEntity(TeamId theTeamId) throws InvalidArgumentException {
		ObjectUtility.isNull(theTeamId);
		System.out.println("Trying to get the team with id: " + theTeamId);
		// Returns null when no team has this key.
		return entityUtility.findOneEntity(Team.class, theTeamId);
	}

	@Override
	public boolean existsEntity(TeamId theTeamId) throws InvalidArgumentException {
		return getEntity(theTeamId) != null;
	}

	@Override
	public void checkEntityExists(TeamId theTeamId) throws InvalidArgumentException {
		if (!existsEntity(theTeamId)) {
			throw new InvalidArgumentException("The team you've searched for (" + theTeamId + ") doesn't exists");
		}
	}

	/**
	 * Gets all the teams of a project.
	 */
	@Override
	public Set<Team> getTeamSet(Project theProject) throws InvalidArgumentException {
		ObjectUtility.isNull(theProject);
		// The JPQL follows the embedded key to the project's id, and the result list is copied
		// into a set.
		Query q = em.createQuery("FROM Team t WHERE t.id.project.id = :n");
		q.setParameter("n", theProject.getId());
		Set<Team> theTeamSet = new HashSet<Team>();
		for (Object t : q.getResultList()) {
			theTeamSet.add((Team) t);
		}
		System.out.println("Team set cardinality: " + theTeamSet.size());
		return theTeamSet;
	}

	@Override
	public Set<TeamIdDTO> getTeamIdDTOSet(ProjectIdDTO aProjectId) throws InvalidArgumentException {
		Set<TeamIdDTO> aSet = new HashSet<TeamIdDTO>();
		for (Team aTeam : getTeamSet(getProject(aProjectId))) {
			aSet.add(aTeam.getId().getDTO());
		}
		return aSet;
	}

	@Override
	public TeamDTO getTeamInfo(TeamIdDTO theTeamId) throws InvalidArgumentException {
		return getExistingTeam(theTeamId).getDTO();
	}

	@Override
	public TeamIdDTO getTeam(StudentIdDTO theStudentId, ProjectIdDTO theProjectId) throws InvalidArgumentException {
		// Gives null when the student has no team in the project, but a missing student or project
		// still throws.
		Team aTeam = getTeam(getStudent(theStudentId), getProject(theProjectId));
		return aTeam == null ? null : aTeam.getId().getDTO();
	}

	@Override
	public Set<StudentIdDTO> getStudentComposingTeamIdDTO(TeamIdDTO theTeamId) throws InvalidArgumentException {
		// The member ids come from Team.getDTO, so the whole DTO is built only to take its member
		// set.
		return getExistingTeam(theTeamId).getDTO().getStudentIdSet();
	}

	/**
	 * Run by the container every day: the teams of a project that has started accept no more
	 * requests, and their pending requests are dropped.
	 */
	@Override
	@Schedule(persistent = false)
	public void closeStartedProjects() {
		// Matches start dates on or before today; for example, a project starting today is closed
		// on today's run. Teams already closed match again and are counted again.
		Query q = em.createQuery("FROM Team t WHERE t.id.project.startDate <= :n");
		q.setParameter("n", entityUtility.getServerTimestamp());
		int aCount = 0;
		for (Object t : q.getResultList()) {
			Team aTeam = (Team) t;
			aTeam.setRequestsOpen(false);
			// Clearing the set removes the team's JoinRequest rows when the transaction commits.
			aTeam.getPendingStudentSet().clear();
			aCount++;
		}
		System.out.println("Closed the teams of the started projects: " + aCount);
	}

	private Project getProject(ProjectIdDTO theProjectId) throws InvalidArgumentException {
		Project aProject = projectManager.reconstructEntity(theProjectId);
		if (aProject == null) {
			throw new InvalidArgumentException("The project you've searched for (" + theProjectId + ") doesn't exists");
		}
		return aProject;
	}

	private Team getExistingTeam(TeamIdDTO theTeamId) throws InvalidArgumentException {
		Team aTeam = reconstructEntity(theTeamId);
		if (aTeam == null) {
			throw new InvalidArgumentException("The team you've searched for (" + theTeamId + ") doesn't exists");
		}
		return aTeam;
	}

	private Student getStudent(StudentIdDTO theStudentId) throws InvalidArgumentException {
		ObjectUtility.isNull(theStudentId);
		// checkUserExists throws for an unknown username, so getEntity is only reached for an
		// existing student.
		userManager.checkUserExists(Student.class, theStudentId.getUsername());
		return userManager.getEntity(Student.class, theStudentId);
	}

	private Team getTeam(Student theStudent, Project theProject) {
		for (Team aTeam : theStudent.getStudentTeams()) {
			// Projects are compared through their id DTOs, not by entity identity. Example: a
			// student in team X of project P gets X for P and null for any other project.
			if (aTeam.getId().getProject().getId().getDTO().equals(theProject.getId().getDTO())) {
				return aTeam;
			}
		}
		return null;
	}

	private void checkMember(Team theTeam, Student theStudent) throws ForbiddenOperationException {
		if (!theTeam.getStudentSet().contains(theStudent)) {
			throw new ForbiddenOperationException("The student " + theStudent.getUsername() + " is not a member of the team " + theTeam);
		}
	}

	/**
	 * The team of a pending request, after checking that the selector is one of its members and
	 * that the request exists.
	 */
	private Team getPendingTeam(JoinRequestIdDTO aJoinRequestId, StudentIdDTO theCollaboratorSelector, Student theRequester) throws InvalidArgumentException, ForbiddenOperationException {
		Team aTeam = getExistingTeam(aJoinRequestId.getTeamId());
		checkMember(aTeam, getStudent(theCollaboratorSelector));
		// A request exists exactly when the requester is in the team's pending set.
		if (!aTeam.getPendingStudentSet().contains(theRequester)) {
			throw new InvalidArgumentException("The request you've searched for (" + aJoinRequestId + ") doesn't exists");
		}
		return aTeam;
	}
}
