/*
 * Student-side remote stateful session for registration, team creation and membership, join
 * requests, project enrollment queries and artifact upload or lookup. Apart from registration,
 * every method first calls checkLoggedInStatus and then delegates to an inherited team, project or
 * artifact manager. The acting student is identified either as a Student entity loaded by username
 * or as a StudentIdDTO from getUserIdDTO. Both rely on the Student type set in the constructor.
 */
package com.lanlemex.mph.sessions.remote;

import com.lanlemex.mph.entities.Student;
import com.lanlemex.mph.sessions.local.StudentFactoryLocal;

import java.sql.Date;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateful;

import mph.beans.dto.ArtifactDTO;
import mph.beans.dto.OutcomingFileDTO;
import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.ids.ArtifactIdDTO;
import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.dto.ids.JoinRequestIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.dto.ids.TeamIdDTO;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.TeamNameAlreadyExists;
import mph.beans.exceptions.UploadErrorException;
import mph.beans.exceptions.UserNotLoggedInException;
import mph.beans.exceptions.UsernameAlreadyExistsException;
import mph.beans.sessions.StudentManagerRemote;

@Stateful
@Remote (StudentManagerRemote.class)
public class StudentManager extends BasicUserManager implements StudentManagerRemote
{
	@EJB 
	protected StudentFactoryLocal studentFactory;
	
	public StudentManager() {
		// Sets the type used by getUserIdDTO, so the StudentIdDTO casts below resolve to the
		// session student's own id.
		setUserType(Student.class);
	}
	
	@Override
	public void registerNewUser(String theUsername, PasswordHashDTO thePasswordHash, String theFirstName, String theLastName,
			Date theBirthday, String theEmail, String theTelephoneNumber) throws InvalidArgumentException, UsernameAlreadyExistsException {
		// Registration uses the student factory and, unlike the other methods, does not require a
		// logged-in session.
		userManager.registerNewUser(studentFactory, theUsername, thePasswordHash, theFirstName, theLastName, theBirthday, theEmail, theTelephoneNumber);
	}

	@Override
	public TeamIdDTO createTeam(ProjectIdDTO theProjectId, String theTeamName) throws InvalidArgumentException, UserNotLoggedInException, TeamNameAlreadyExists, ForbiddenOperationException {
		checkLoggedInStatus();
		// The team manager receives the Student entity itself rather than an id, so the student is
		// fetched by the session username first.
		Student aStudent = userManager.getEntity(Student.class, getUsername());
		TeamIdDTO aTeamIdDTO = teamManager.createTeam(theProjectId, theTeamName, aStudent);
		return aTeamIdDTO;
	}
	
	@Override
	public Set<ProjectIdDTO> getEnrolledProjectSet(StudentIdDTO theUser) throws InvalidArgumentException, UserNotLoggedInException {
		checkLoggedInStatus();
		// Enrollment is looked up for the student passed in, not for the session's own user.
		return projectManager.getEnrolledProjectIdDTOSet(theUser);
	}

	@Override
	public void setTeamEnrollmentRequests(TeamIdDTO theTeamIdDTO, boolean areRequestsOpen) throws InvalidArgumentException, UserNotLoggedInException, ForbiddenOperationException {
		checkLoggedInStatus();
		// The student's id is taken from the entity's DTO here, the same lookup getUserIdDTO
		// performs, and is passed along with the open or closed flag.
		teamManager.setTeamEnrollmentRequests(theTeamIdDTO, userManager.getEntity(Student.class, getUsername()).getDTO().getId(), areRequestsOpen);
	}

	@Override
	public Set<JoinRequestIdDTO> getPendingJoinRequests(TeamIdDTO theTeamId) throws InvalidArgumentException, UserNotLoggedInException {
		checkLoggedInStatus();
		// No requester identity is passed here, unlike getPendingJoinRequestSet, which also passes
		// the session student's id.
		return teamManager.getPendingJoinRequest(theTeamId);
	}

	@Override 
	public void acceptPendingJoinRequest(JoinRequestIdDTO theJoinRequestId) throws InvalidArgumentException, UserNotLoggedInException, ForbiddenOperationException{
		checkLoggedInStatus();
		// The session student's id is passed as the acting user when accepting the request.
		teamManager.acceptPendingJoinRequest(theJoinRequestId, (StudentIdDTO) getUserIdDTO());
	}

	public void joinTeam(TeamIdDTO theTeamIdDTO)throws ForbiddenOperationException, InvalidArgumentException, UserNotLoggedInException {
		checkLoggedInStatus();
		teamManager.joinTeam(theTeamIdDTO, (StudentIdDTO) getUserIdDTO());
	}
	
	@Override 
	public void leaveTeam(TeamIdDTO theTeamIdDTO)throws ForbiddenOperationException, InvalidArgumentException, UserNotLoggedInException{
		checkLoggedInStatus();
		// Leaving, like joining, identifies the student only through the session's id, never
		// through an argument.
		teamManager.leaveTeam(theTeamIdDTO, (StudentIdDTO) getUserIdDTO());
	}
	
	@Override 
	public Set<JoinRequestIdDTO> getPendingJoinRequestSet(ProjectIdDTO theProjectIdDTO) throws InvalidArgumentException, UserNotLoggedInException {
		checkLoggedInStatus();
		return teamManager.getPendingJoinRequestsSetIdDTO(theProjectIdDTO, (StudentIdDTO) getUserIdDTO());
	}
	
	@Override
	public void declinePendingJoinRequest(JoinRequestIdDTO theJoinRequestId) throws InvalidArgumentException, UserNotLoggedInException, ForbiddenOperationException {
		checkLoggedInStatus();
		teamManager.declinePendingJoinRequest(theJoinRequestId, (StudentIdDTO) getUserIdDTO());
	}
	
	@Override
	public void removePendingJoinRequest(JoinRequestIdDTO theJoinRequestId) throws InvalidArgumentException, UserNotLoggedInException, ForbiddenOperationException {
		checkLoggedInStatus();
		teamManager.removePendingJoinRequest(theJoinRequestId, (StudentIdDTO) getUserIdDTO());
	}
	
	@Override
	public ArtifactIdDTO uploadArtifact(TeamIdDTO theTeamId, DeliverableIdDTO theDeliverableId, OutcomingFileDTO theFileDTO) throws InvalidArgumentException, ForbiddenOperationException, UploadErrorException, UserNotLoggedInException {
		checkLoggedInStatus();
		// The upload is attributed to the session student by passing its id along with the team,
		// deliverable and file.
		return artifactManager.uploadArtifact(theTeamId, theDeliverableId, theFileDTO, (StudentIdDTO) getUserIdDTO());
	}

	@Override
	public ArtifactDTO getArtifactInfo(ArtifactIdDTO theArtifactId) throws InvalidArgumentException, UserNotLoggedInException {
		checkLoggedInStatus();
		// Only the login is checked; the artifact id alone is passed on, with no ownership
		// argument.
		return artifactManager.getArtifactInfo(theArtifactId);
	}
	
}
