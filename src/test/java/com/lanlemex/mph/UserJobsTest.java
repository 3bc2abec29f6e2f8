/*
 * Covers user registration, login and profile updates through the professor and student sessions
 * and the UserManager local bean. The assertions expect the base-class helpers to register users
 * with the first name "Ada", an email of the username plus "@uni.org", and no telephone number for
 * students. Usernames come from unique(), so tests do not collide.
 */
package com.lanlemex.mph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lanlemex.mph.entities.Professor;
import com.lanlemex.mph.sessions.local.UserManagerLocal;

import java.util.Set;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.ProfessorDTO;
import mph.beans.dto.StudentDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.dto.ids.UserIdDTO;
import mph.beans.exceptions.AlreadyLoggedInException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.PasswordMismatchException;
import mph.beans.exceptions.UserDoesNotExistException;
import mph.beans.exceptions.UserNotLoggedInException;
import mph.beans.exceptions.UsernameAlreadyExistsException;
import mph.beans.sessions.ProfessorManagerRemote;
import mph.beans.sessions.StudentManagerRemote;

import org.junit.Test;

public class UserJobsTest extends ContainerTestBase {

	@Test
	public void registersAProfessorWhoseInfoAndIdComeBack() throws Exception {
		String aName = unique("prof");
		professor(aName);
		UserManagerLocal aUsers = bean("UserManager", UserManagerLocal.class);
		ProfessorDTO anInfo = aUsers.getUserInfo(new ProfessorIdDTO(aName));
		assertEquals("Ada", anInfo.getFirstName());
		assertEquals(aName + "@uni.org", anInfo.getEmail());
		// Ids are listed per entity class, and the new professor must appear among them.
		Set<UserIdDTO> anIdSet = aUsers.getUserIdDTOSet(Professor.class);
		assertTrue(anIdSet.contains(new ProfessorIdDTO(aName)));
	}

	@Test
	public void refusesATakenUsernameOfAnyKindAndOneWithASpace() throws Exception {
		String aName = unique("taken");
		professor(aName);
		// Usernames are shared across professors and students, so a student cannot take a
		// professor's name.
		assertThrows(UsernameAlreadyExistsException.class, () -> student(aName));
		// A username containing a space is refused.
		assertThrows(InvalidArgumentException.class, () -> professor("john doe"));
	}

	@Test
	public void registersAStudentWhoLogsIn() throws Exception {
		String aName = unique("stud");
		StudentManagerRemote aSession = student(aName);
		// Registering leaves the returned session logged in.
		assertTrue(aSession.isLogged());
		assertEquals(new StudentIdDTO(aName), aSession.getUserIdDTO());
		StudentDTO anInfo = bean("UserManager", UserManagerLocal.class).getUserInfo(new StudentIdDTO(aName));
		assertNull(anInfo.getTelephoneNumber());
	}

	@Test
	public void logsInAProfessorOnlyWithHisPasswordAndOnlyOnce() throws Exception {
		String aName = unique("prof");
		ProfessorManagerRemote aSession = professor(aName);
		assertEquals(new ProfessorIdDTO(aName), aSession.getUserIdDTO());
		// A logged-in session refuses a second login.
		assertThrows(AlreadyLoggedInException.class, () -> aSession.login(aName, new PasswordHashDTO("pw")));

		// A newly looked-up bean starts logged out.
		ProfessorManagerRemote aNewSession = bean("ProfessorManager", ProfessorManagerRemote.class);
		assertThrows(PasswordMismatchException.class, () -> aNewSession.login(aName, new PasswordHashDTO("other")));
		assertThrows(UserDoesNotExistException.class, () -> aNewSession.login("nobody", new PasswordHashDTO("pw")));
		// Failed login attempts leave the session logged out.
		assertFalse(aNewSession.isLogged());
		// The login check comes before any argument check: a null artifact still yields
		// UserNotLoggedInException.
		assertThrows(UserNotLoggedInException.class, () -> aNewSession.setArtifactScore(null, 1.0));
	}

	@Test
	public void updatesUserInfoWithinTheBirthdayRules() throws Exception {
		String aName = unique("stud");
		student(aName);
		UserManagerLocal aUsers = bean("UserManager", UserManagerLocal.class);
		StudentIdDTO anId = new StudentIdDTO(aName);
		// A birthday 8000 days back is accepted.
		aUsers.updateUserInfo(new StudentDTO(anId, "New", "Name", "new@uni.org", "777", day(-8000)));
		StudentDTO anInfo = aUsers.getUserInfo(anId);
		assertEquals("New", anInfo.getFirstName());
		assertEquals(day(-8000), anInfo.getBirthday());

		// Birthdays in the future are refused, and so is 1899-12-31.
		assertThrows(InvalidArgumentException.class, () -> aUsers.updateUserInfo(new StudentDTO(anId, "A", "B", "c@d.org", null, day(1))));
		assertThrows(InvalidArgumentException.class, () -> aUsers.updateUserInfo(new StudentDTO(anId, "A", "B", "c@d.org", null, java.sql.Date.valueOf("1899-12-31"))));
		// Refused updates leave the earlier accepted data in place.
		assertEquals("New", aUsers.<StudentDTO>getUserInfo(anId).getFirstName());
	}
}
