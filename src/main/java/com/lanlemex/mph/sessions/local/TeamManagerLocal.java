/*
 * Declares the local EJB contract for teams within a project: creating a team, handling join
 * requests, joining and leaving, switching enrollment requests on or off, and reading team members
 * and details. Operations that act on a request or a team take the acting student's DTO id, and
 * most of them may throw ForbiddenOperationException as well as InvalidArgumentException. Entity
 * lookups follow the same pattern as the project contract, with a boolean existence test alongside
 * a throwing check.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.Student;
import com.lanlemex.mph.entities.Team;
import com.lanlemex.mph.entities.classids.TeamId;

import java.util.Set;

import javax.ejb.Local;

import mph.beans.dto.TeamDTO;
import mph.beans.dto.ids.JoinRequestIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.dto.ids.TeamIdDTO;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.TeamNameAlreadyExists;

@Local
public interface TeamManagerLocal extends ManagerLocal<Team,TeamId,TeamDTO,TeamIdDTO>{

	/**
	 * The creator is passed as a Student entity rather than a StudentIdDTO, so callers must have
	 * resolved the entity first.
	 */
	public TeamIdDTO createTeam(ProjectIdDTO aProjectId, String aTeamName, Student aCreator) throws InvalidArgumentException,TeamNameAlreadyExists, ForbiddenOperationException;

	public void acceptPendingJoinRequest(JoinRequestIdDTO aJoinRequestId, StudentIdDTO theCollaboratorSelector) throws InvalidArgumentException, ForbiddenOperationException;

	public void declinePendingJoinRequest(JoinRequestIdDTO aJoinRequestId, StudentIdDTO theCollaboratorSelector) throws InvalidArgumentException, ForbiddenOperationException;

	/**
	 * Unlike accept and decline, removal declares no ForbiddenOperationException.
	 */
	public void removePendingJoinRequest(JoinRequestIdDTO aJoinRequestId, StudentIdDTO aCollaborator) throws InvalidArgumentException;
	
	public Set<JoinRequestIdDTO> getPendingJoinRequestsSetIdDTO(ProjectIdDTO aProjectId, StudentIdDTO aCollaborator) throws InvalidArgumentException;

	public void joinTeam(TeamIdDTO theTeamId, StudentIdDTO theStudentId) throws InvalidArgumentException, ForbiddenOperationException;

	public void leaveTeam(TeamIdDTO theTeamId, StudentIdDTO theStudentId) throws InvalidArgumentException, ForbiddenOperationException;

	public Team reconstructEntity(TeamIdDTO teamIdDTO) throws InvalidArgumentException;
	
	public Team getEntity(TeamId aTeamId) throws InvalidArgumentException;

	public boolean existsEntity(TeamId theTeamId) throws InvalidArgumentException;
	/**
	 * Throwing counterpart of existsEntity for callers that must stop when the team is absent.
	 */
	public void checkEntityExists(TeamId theTeamId) throws InvalidArgumentException;

	public Set<Team> getTeamSet(Project project) throws InvalidArgumentException;

	public Set<TeamIdDTO> getTeamIdDTOSet(ProjectIdDTO aProjectId) throws InvalidArgumentException;

	public TeamDTO getTeamInfo(TeamIdDTO teamId) throws InvalidArgumentException;

	/**
	 * Resolves a single team id from a student and project pair.
	 */
	public TeamIdDTO getTeam(StudentIdDTO studentId, ProjectIdDTO projectId) throws InvalidArgumentException;

	public void setTeamEnrollmentRequests(TeamIdDTO team, StudentIdDTO studentRequester, boolean enabled) throws InvalidArgumentException, ForbiddenOperationException;

	public Set<JoinRequestIdDTO> getPendingJoinRequest(TeamIdDTO teamId) throws InvalidArgumentException;

	public Set<StudentIdDTO> getStudentComposingTeamIdDTO(TeamIdDTO teamId) throws InvalidArgumentException;

	
	/**
	 * Takes no arguments and declares no checked exceptions, so it needs no caller-supplied
	 * context.
	 */
	public void closeStartedProjects();
	
}
