/*
 * Professor-side remote stateful session that forwards project creation and artifact scoring to
 * the inherited project and artifact managers. Each operation first checks the session's login
 * flag. Project creation also passes the logged-in professor's id, which is resolved from the
 * username and the user type set in the constructor.
 */
package com.lanlemex.mph.sessions.remote;

import com.lanlemex.mph.entities.Professor;

import java.sql.Date;
import java.util.Set;

import javax.ejb.Remote;
import javax.ejb.Stateful;

import mph.beans.dto.DeliverableDTO;
import mph.beans.dto.ids.ArtifactIdDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.exceptions.DateInconsistencyException;
import mph.beans.exceptions.DeliverableNameAlreadyExists;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.ProjectNameAlreadyExists;
import mph.beans.exceptions.UserNotLoggedInException;
import mph.beans.sessions.ProfessorManagerRemote;

@Stateful
@Remote (ProfessorManagerRemote.class)
public class ProfessorManager extends BasicUserManager implements ProfessorManagerRemote
{

	public ProfessorManager() {
		// getUserIdDTO looks the user up by this type, so the ProfessorIdDTO cast in
		// registerNewProject depends on it.
		setUserType(Professor.class);
	}
	
	@Override
	public ProjectIdDTO registerNewProject(CourseIdDTO theCourseId, 
											String theProjectTitle,
											Date theStartDate, 
											Date theEndDate, 
											String theDescription, 
											Set<DeliverableDTO> theDeliverableDTOSet)
											throws InvalidArgumentException, UserNotLoggedInException, ProjectNameAlreadyExists, DateInconsistencyException, DeliverableNameAlreadyExists, ForbiddenOperationException {
		// If the session is not logged in, UserNotLoggedInException is thrown before any project
		// work starts.
		checkLoggedInStatus();
		return projectManager.createProject(theCourseId, theProjectTitle, theStartDate, theEndDate, theDescription, theDeliverableDTOSet, (ProfessorIdDTO)getUserIdDTO());
	}
	
	@Override
	public void setArtifactScore(ArtifactIdDTO theArtifactId, Double theScore)
			throws ForbiddenOperationException, InvalidArgumentException, UserNotLoggedInException {
		checkLoggedInStatus();
		// Only the artifact id and the score are passed on; the caller's identity is not.
		artifactManager.setArtifactScore(theArtifactId, theScore);
	}


}
