/*
 * Remote student session. A student registers and logs in on the same session, then creates and
 * joins teams, handles join requests and uploads artifacts. Nearly every method declares
 * UserNotLoggedInException, so login comes first.
 */
package mph.beans.sessions;

import java.sql.Date;
import java.util.Set;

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

public interface StudentManagerRemote extends UserSessionInterface {

	/**
	 * Unlike professors, whom the administrator registers, a student registers through this
	 * session itself before logging in.
	 */
	public void registerNewUser(String theUsername, PasswordHashDTO thePasswordHash, String theFirstName, String theLastName,
			Date theBirthday, String theEmail, String theTelephoneNumber) throws InvalidArgumentException, UsernameAlreadyExistsException;

	/**
	 * Returns the key built from the given project and team name.
	 */
	public TeamIdDTO createTeam(ProjectIdDTO theProjectId, String theTeamName) throws InvalidArgumentException, UserNotLoggedInException, TeamNameAlreadyExists, ForbiddenOperationException;

	public Set<ProjectIdDTO> getEnrolledProjectSet(StudentIdDTO theUser) throws InvalidArgumentException, UserNotLoggedInException;

	/**
	 * Sets the flag that TeamDTO.isRequestsOpen reports.
	 */
	public void setTeamEnrollmentRequests(TeamIdDTO theTeamIdDTO, boolean areRequestsOpen) throws InvalidArgumentException, UserNotLoggedInException, ForbiddenOperationException;

	/**
	 * Finds requests for one team, while getPendingJoinRequestSet takes a project instead.
	 */
	public Set<JoinRequestIdDTO> getPendingJoinRequests(TeamIdDTO theTeamId) throws InvalidArgumentException, UserNotLoggedInException;

	/**
	 * Accept, decline and remove each take the key of a single request.
	 */
	public void acceptPendingJoinRequest(JoinRequestIdDTO theJoinRequestId) throws InvalidArgumentException, UserNotLoggedInException, ForbiddenOperationException;

	public void joinTeam(TeamIdDTO theTeamIdDTO) throws ForbiddenOperationException, InvalidArgumentException, UserNotLoggedInException;

	public void leaveTeam(TeamIdDTO theTeamIdDTO) throws ForbiddenOperationException, InvalidArgumentException, UserNotLoggedInException;

	public Set<JoinRequestIdDTO> getPendingJoinRequestSet(ProjectIdDTO theProjectIdDTO) throws InvalidArgumentException, UserNotLoggedInException;

	public void declinePendingJoinRequest(JoinRequestIdDTO theJoinRequestId) throws InvalidArgumentException, UserNotLoggedInException, ForbiddenOperationException;

	public void removePendingJoinRequest(JoinRequestIdDTO theJoinRequestId) throws InvalidArgumentException, UserNotLoggedInException, ForbiddenOperationException;

	/**
	 * The tests expect a repeat upload for the same team and deliverable to replace the file under
	 * the same key. They expect an unknown deliverable to throw InvalidArgumentException and store
	 * nothing, and the file's exported stream to be unreadable afterwards.
	 */
	public ArtifactIdDTO uploadArtifact(TeamIdDTO theTeamId, DeliverableIdDTO theDeliverableId, OutcomingFileDTO theFileDTO) throws InvalidArgumentException, ForbiddenOperationException, UploadErrorException, UserNotLoggedInException;

	/**
	 * Returns the file name, the submission date and the score, which stays null until a professor
	 * sets it.
	 */
	public ArtifactDTO getArtifactInfo(ArtifactIdDTO theArtifactId) throws InvalidArgumentException, UserNotLoggedInException;
}
