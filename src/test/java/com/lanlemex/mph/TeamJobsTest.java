/*
 * Exercises the team lifecycle through student sessions. Students create teams on projects, file
 * join requests, and then accept, decline or withdraw them. Teams also toggle whether requests are
 * open, members leave, and started projects close their teams. Results are read back through the
 * TeamManager local bean. Each test builds its own project with a new professor. Team names are
 * unique only within a project, which is why "Alpha" appears twice at 280 and 281.
 */
package com.lanlemex.mph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lanlemex.mph.sessions.local.TeamManagerLocal;

import java.util.Set;

import mph.beans.dto.TeamDTO;
import mph.beans.dto.ids.JoinRequestIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.dto.ids.TeamIdDTO;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.TeamNameAlreadyExists;
import mph.beans.sessions.StudentManagerRemote;

import org.junit.Test;

public class TeamJobsTest extends ContainerTestBase {

	/**
	 * Creates a fresh professor and a project whose start offset is passed through to the
	 * base-class helper.
	 */
	private static ProjectIdDTO project(int theStart) throws Exception {
		return project(professor(unique("prof")), theStart);
	}

	private static TeamManagerLocal teams() throws Exception {
		return bean("TeamManager", TeamManagerLocal.class);
	}

	/**
	 * A join request is identified by the team id plus the requesting student's id, which matches
	 * what the pending lists return.
	 */
	private static JoinRequestIdDTO request(TeamIdDTO theTeamId, StudentManagerRemote theStudent) {
		return new JoinRequestIdDTO(theTeamId, theStudent.getUserIdDTO());
	}

	@Test
	public void createsATeamWhoseCreatorIsItsFirstMember() throws Exception {
		ProjectIdDTO aProjectId = project(1);
		StudentManagerRemote aCreator = student(unique("stud"));
		StudentIdDTO aCreatorId = aCreator.getUserIdDTO();
		TeamIdDTO aTeamId = aCreator.createTeam(aProjectId, "Alpha");

		// A team id is the project id plus the team name.
		assertEquals(new TeamIdDTO(aProjectId, "Alpha"), aTeamId);
		assertEquals(Set.of(aTeamId), teams().getTeamIdDTOSet(aProjectId));
		assertEquals(aTeamId, teams().getTeam(aCreatorId, aProjectId));
		assertEquals(Set.of(aCreatorId), teams().getStudentComposingTeamIdDTO(aTeamId));
		TeamDTO anInfo = teams().getTeamInfo(aTeamId);
		assertTrue(anInfo.isRequestsOpen());
		// Creating a team also enrolls its creator in the project.
		assertEquals(Set.of(aProjectId), aCreator.getEnrolledProjectSet(aCreatorId));
	}

	@Test
	public void refusesATakenTeamNameAndASecondTeamOfOneStudent() throws Exception {
		ProjectIdDTO aProjectId = project(1);
		StudentManagerRemote aCreator = student(unique("stud"));
		aCreator.createTeam(aProjectId, "Alpha");
		// A different student asking for the same name on the same project is refused with
		// TeamNameAlreadyExists.
		assertThrows(TeamNameAlreadyExists.class, () -> student(unique("stud")).createTeam(aProjectId, "Alpha"));
		// A student already in a team of this project cannot create a second one there.
		assertThrows(ForbiddenOperationException.class, () -> aCreator.createTeam(aProjectId, "Beta"));
		assertEquals(1, teams().getTeamIdDTOSet(aProjectId).size());
	}

	@Test
	public void acceptsAJoinRequestThatAStudentMade() throws Exception {
		ProjectIdDTO aProjectId = project(1);
		StudentManagerRemote aCreator = student(unique("stud"));
		TeamIdDTO aTeamId = aCreator.createTeam(aProjectId, "Alpha");
		StudentManagerRemote aJoiner = student(unique("stud"));
		// Joining only files a pending request; membership changes only when the request is
		// accepted at 213.
		aJoiner.joinTeam(aTeamId);

		JoinRequestIdDTO aRequest = request(aTeamId, aJoiner);
		assertEquals(Set.of(aRequest), aCreator.getPendingJoinRequests(aTeamId));
		assertEquals(Set.of(aRequest), aJoiner.getPendingJoinRequestSet(aProjectId));
		// Accepting removes the request, adds the joiner as a member and enrolls the joiner in the
		// project.
		aCreator.acceptPendingJoinRequest(aRequest);

		assertTrue(aCreator.getPendingJoinRequests(aTeamId).isEmpty());
		assertEquals(Set.of(aCreator.getUserIdDTO(), aJoiner.getUserIdDTO()), teams().getStudentComposingTeamIdDTO(aTeamId));
		assertEquals(Set.of(aProjectId), aJoiner.getEnrolledProjectSet(aJoiner.getUserIdDTO()));
	}

	@Test
	public void onlyMembersAnswerRequestsAndOnlyTheRequesterWithdrawsOne() throws Exception {
		ProjectIdDTO aProjectId = project(1);
		StudentManagerRemote aCreator = student(unique("stud"));
		TeamIdDTO aTeamId = aCreator.createTeam(aProjectId, "Alpha");
		StudentManagerRemote aDeclined = student(unique("stud"));
		StudentManagerRemote aWithdrawer = student(unique("stud"));
		aDeclined.joinTeam(aTeamId);
		aWithdrawer.joinTeam(aTeamId);
		JoinRequestIdDTO aDeclinedRequest = request(aTeamId, aDeclined);
		JoinRequestIdDTO aWithdrawnRequest = request(aTeamId, aWithdrawer);

		// A student who is not a member cannot answer requests.
		assertThrows(ForbiddenOperationException.class, () -> aWithdrawer.acceptPendingJoinRequest(aDeclinedRequest));
		// Withdrawing someone else's request raises InvalidArgumentException, not
		// ForbiddenOperationException.
		assertThrows(InvalidArgumentException.class, () -> aDeclined.removePendingJoinRequest(aWithdrawnRequest));

		aCreator.declinePendingJoinRequest(aDeclinedRequest);
		aWithdrawer.removePendingJoinRequest(aWithdrawnRequest);
		assertTrue(aCreator.getPendingJoinRequests(aTeamId).isEmpty());
		// Once declined or withdrawn, a request no longer exists, so answering or withdrawing it
		// again is an invalid argument.
		assertThrows(InvalidArgumentException.class, () -> aCreator.acceptPendingJoinRequest(aDeclinedRequest));
		assertThrows(InvalidArgumentException.class, () -> aWithdrawer.removePendingJoinRequest(aWithdrawnRequest));
		// Neither requester became a member.
		assertEquals(Set.of(aCreator.getUserIdDTO()), teams().getStudentComposingTeamIdDTO(aTeamId));
	}

	@Test
	public void refusesAJoinToAClosedTeamATeamAskedTwiceAndFromATeamMember() throws Exception {
		ProjectIdDTO aProjectId = project(1);
		StudentManagerRemote aCreator = student(unique("stud"));
		TeamIdDTO aTeamId = aCreator.createTeam(aProjectId, "Alpha");
		StudentManagerRemote aJoiner = student(unique("stud"));

		// Only members may open or close requests.
		assertThrows(ForbiddenOperationException.class, () -> aJoiner.setTeamEnrollmentRequests(aTeamId, false));
		aCreator.setTeamEnrollmentRequests(aTeamId, false);
		assertFalse(teams().getTeamInfo(aTeamId).isRequestsOpen());
		// A closed team refuses join requests.
		assertThrows(ForbiddenOperationException.class, () -> aJoiner.joinTeam(aTeamId));
		aCreator.setTeamEnrollmentRequests(aTeamId, true);
		aJoiner.joinTeam(aTeamId);
		// A second request while the first is still pending is refused.
		assertThrows(ForbiddenOperationException.class, () -> aJoiner.joinTeam(aTeamId));

		TeamIdDTO anOtherTeamId = student(unique("stud")).createTeam(aProjectId, "Beta");
		// A member of one team cannot ask to join another team on the same project.
		assertThrows(ForbiddenOperationException.class, () -> aCreator.joinTeam(anOtherTeamId));
	}

	@Test
	public void aMemberLeavesATeamThatOthersCannotLeave() throws Exception {
		ProjectIdDTO aProjectId = project(1);
		StudentManagerRemote aCreator = student(unique("stud"));
		TeamIdDTO aTeamId = aCreator.createTeam(aProjectId, "Alpha");
		StudentManagerRemote anOutsider = student(unique("stud"));
		assertThrows(ForbiddenOperationException.class, () -> anOutsider.leaveTeam(aTeamId));

		// When the last member leaves, the team still exists with no members:
		// getStudentComposingTeamIdDTO returns an empty set instead of failing. getTeam then
		// returns null and the enrollment is dropped.
		aCreator.leaveTeam(aTeamId);
		assertTrue(teams().getStudentComposingTeamIdDTO(aTeamId).isEmpty());
		assertNull(teams().getTeam(aCreator.getUserIdDTO(), aProjectId));
		assertTrue(aCreator.getEnrolledProjectSet(aCreator.getUserIdDTO()).isEmpty());
	}

	@Test
	public void closesTheTeamsOfStartedProjectsOnly() throws Exception {
		// A start offset of 0 counts as started for closeStartedProjects, while 1 does not.
		ProjectIdDTO aStarted = project(0);
		ProjectIdDTO aLater = project(1);
		TeamIdDTO aStartedTeam = student(unique("stud")).createTeam(aStarted, "Alpha");
		TeamIdDTO aLaterTeam = student(unique("stud")).createTeam(aLater, "Alpha");
		StudentManagerRemote aJoiner = student(unique("stud"));
		aJoiner.joinTeam(aStartedTeam);

		// Closing must both shut requests and discard the pending request filed at 283, and it
		// must leave the later project's team open.
		teams().closeStartedProjects();
		assertFalse(teams().getTeamInfo(aStartedTeam).isRequestsOpen());
		assertTrue(teams().getPendingJoinRequest(aStartedTeam).isEmpty());
		assertTrue(teams().getTeamInfo(aLaterTeam).isRequestsOpen());
	}
}
