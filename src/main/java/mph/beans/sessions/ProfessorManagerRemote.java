/*
 * Remote professor session that, after login, registers projects with their deliverables under a
 * course and scores artifacts.
 */
package mph.beans.sessions;

import java.sql.Date;
import java.util.Set;

import mph.beans.dto.DeliverableDTO;
import mph.beans.dto.ids.ArtifactIdDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.exceptions.DateInconsistencyException;
import mph.beans.exceptions.DeliverableNameAlreadyExists;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.ProjectNameAlreadyExists;
import mph.beans.exceptions.UserNotLoggedInException;

public interface ProfessorManagerRemote extends UserSessionInterface {

	/**
	 * Returns the new project's key. The test helper passes deliverables whose ids carry a null
	 * project, with deadlines between the start and end dates.
	 */
	public ProjectIdDTO registerNewProject(CourseIdDTO theCourseId, String theProjectTitle, Date theStartDate, Date theEndDate,
			String theDescription, Set<DeliverableDTO> theDeliverableDTOSet)
			throws InvalidArgumentException, UserNotLoggedInException, ProjectNameAlreadyExists, DateInconsistencyException, DeliverableNameAlreadyExists, ForbiddenOperationException;

	/**
	 * A score set here is read back through StudentManagerRemote.getArtifactInfo; the test sets
	 * 27.5 and expects it back exactly.
	 */
	public void setArtifactScore(ArtifactIdDTO theArtifactId, Double theScore) throws ForbiddenOperationException, InvalidArgumentException, UserNotLoggedInException;
}
