/*
 * bean starts the container on first use and looks session beans up by name. The other helpers
 * build on it to register and log in users, open a course and create a project, and they hand back
 * live sessions and keys.
 */
package com.lanlemex.mph;

import java.sql.Date;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.ejb.embeddable.EJBContainer;

import mph.beans.dto.DeliverableDTO;
import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.sessions.AdministratorManagerRemote;
import mph.beans.sessions.ProfessorManagerRemote;
import mph.beans.sessions.StudentManagerRemote;

/**
 * One embedded container for every test, with the module on an in-memory database and no
 * network services; each test makes users with names of its own.
 */
public abstract class ContainerTestBase {

	private static EJBContainer container;

	/**
	 * Shared by every test in the run and bumped before use, so the first name ends in 1.
	 */
	private static int counter;

	/**
	 * Synchronized so that concurrent first calls build only one container.
	 */
	protected static synchronized <T> T bean(String theName, Class<T> theType) throws Exception {
		if (container == null) {
			Properties p = new Properties();
			p.put("mphDatabase", "new://Resource?type=DataSource");
			p.put("mphDatabase.JdbcDriver", "org.hsqldb.jdbcDriver");
			// The data source named mphDatabase points at the HSQLDB in-memory database mph.
			p.put("mphDatabase.JdbcUrl", "jdbc:hsqldb:mem:mph");
			container = EJBContainer.createEJBContainer(p);
		}
		// Portable global JNDI name made of module, bean and interface: bean("ArtifactManager",
		// ArtifactManagerLocal.class) looks up
		// java:global/mph/ArtifactManager!com.lanlemex.mph.sessions.local.ArtifactManagerLocal.
		return theType.cast(container.getContext().lookup("java:global/mph/" + theName + "!" + theType.getName()));
	}

	protected static String unique(String thePrefix) {
		// unique("prof") gives prof1, then prof2 on the next call.
		return thePrefix + (++counter);
	}

	protected static Date day(int theOffsetFromToday) {
		// day(0) is today, and day(-7000) is about nineteen years back.
		return Date.valueOf(LocalDate.now().plusDays(theOffsetFromToday));
	}

	protected static AdministratorManagerRemote administrator() throws Exception {
		return bean("AdministratorManager", AdministratorManagerRemote.class);
	}

	/**
	 * A logged-in professor with no birthday and no phone, as in the README's example.
	 */
	protected static ProfessorManagerRemote professor(String theUsername) throws Exception {
		// The user is registered through the administrator, then logged in at a newly looked-up
		// professor session with the same password hash.
		administrator().registerNewUser(theUsername, new PasswordHashDTO("pw"), "Ada", "Lee", null, theUsername + "@uni.org", null);
		ProfessorManagerRemote aSession = bean("ProfessorManager", ProfessorManagerRemote.class);
		aSession.login(theUsername, new PasswordHashDTO("pw"));
		return aSession;
	}

	protected static StudentManagerRemote student(String theUsername) throws Exception {
		StudentManagerRemote aSession = bean("StudentManager", StudentManagerRemote.class);
		// The student session registers its own user before logging in.
		aSession.registerNewUser(theUsername, new PasswordHashDTO("pw"), "Bo", "Kim", day(-7000), theUsername + "@uni.org", null);
		aSession.login(theUsername, new PasswordHashDTO("pw"));
		return aSession;
	}

	protected static CourseIdDTO course(ProfessorManagerRemote theProfessor) throws Exception {
		// getUserIdDTO infers its type from this cast.
		return administrator().newCourse((ProfessorIdDTO) theProfessor.getUserIdDTO(), unique("Course"), "About it");
	}

	protected static DeliverableDTO deliverable(String theName, int theDeadline, double thePenalty) {
		// There is no project key yet, since registerNewProject creates the project afterwards.
		return new DeliverableDTO(new DeliverableIdDTO(null, theName), day(theDeadline), "Hand it in", thePenalty);
	}

	/**
	 * A project of a new course that starts theStart days from today and ends ten days later,
	 * with the deliverables D1 and D2.
	 */
	protected static ProjectIdDTO project(ProfessorManagerRemote theProfessor, int theStart) throws Exception {
		Set<DeliverableDTO> aSet = new HashSet<DeliverableDTO>();
		aSet.add(deliverable("D1", theStart + 2, 0.5));
		aSet.add(deliverable("D2", theStart + 5, 1));
		// project(p, 1) starts at day(1), with D1 due at day(3) with penalty 0.5, D2 due at day(6)
		// with penalty 1, and the end at day(11).
		return theProfessor.registerNewProject(course(theProfessor), unique("Project"), day(theStart), day(theStart + 10), "Build it", aSet);
	}
}
