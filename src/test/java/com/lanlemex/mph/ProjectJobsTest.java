/*
 * Checks course and project management against the running container. An administrator creates
 * courses, a professor session registers projects together with their deliverable sets, and the
 * local manager beans are then read back to confirm what was stored. Each test works with a
 * freshly named professor from the base-class helpers. Every refused registration is followed by
 * an assertion that nothing was stored, so a rejected call must leave no partial project behind.
 */
package com.lanlemex.mph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lanlemex.mph.entities.Course;
import com.lanlemex.mph.entities.Deliverable;
import com.lanlemex.mph.entities.Professor;
import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.sessions.local.CourseManagerLocal;
import com.lanlemex.mph.sessions.local.DeliverableManagerLocal;
import com.lanlemex.mph.sessions.local.ProjectManagerLocal;

import java.util.HashSet;
import java.util.Set;

import mph.beans.dto.CourseDTO;
import mph.beans.dto.DeliverableDTO;
import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.ProjectDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.exceptions.DateInconsistencyException;
import mph.beans.exceptions.DeliverableNameAlreadyExists;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.ProjectNameAlreadyExists;
import mph.beans.sessions.ProfessorManagerRemote;

import org.junit.Test;

public class ProjectJobsTest extends ContainerTestBase {

	/**
	 * Collects the varargs into a HashSet, so an empty call yields an empty set. The test at 122
	 * relies on the two "D1" entries with different deadlines staying two elements, which means
	 * DeliverableDTO equality must look at more than the name.
	 */
	private static Set<DeliverableDTO> deliverables(DeliverableDTO... theDeliverables) {
		Set<DeliverableDTO> aSet = new HashSet<DeliverableDTO>();
		for (DeliverableDTO aDeliverable : theDeliverables) {
			aSet.add(aDeliverable);
		}
		return aSet;
	}

	@Test
	public void createsACourseThatTheCourseManagerLists() throws Exception {
		ProfessorManagerRemote aProfessor = professor(unique("prof"));
		ProfessorIdDTO aProfessorId = aProfessor.getUserIdDTO();
		CourseIdDTO aCourseId = administrator().newCourse(aProfessorId, "Networks", "Layers");
		// A null description is expected to be accepted.
		CourseIdDTO anUndescribedId = administrator().newCourse(aProfessorId, "Compilers", null);
		CourseManagerLocal aCourses = bean("CourseManager", CourseManagerLocal.class);

		// The per-professor set must hold exactly these two ids, but the global set only has to
		// contain the new one, because other tests add courses too.
		assertEquals(Set.of(aCourseId, anUndescribedId), aCourses.getCourseIdDTOSet(aProfessorId));
		assertTrue(aCourses.getCourseIdDTOSet().contains(aCourseId));
		boolean isListed = false;
		// Matches entities to the DTO by comparing the entity uid with the id's numeric value.
		for (Course aCourse : aCourses.getCourseSet()) {
			isListed |= aCourse.getUid().equals(aCourseId.getId());
		}
		assertTrue(isListed);
		CourseDTO anInfo = aCourses.getCourseInfo(aCourseId);
		assertEquals("Networks", anInfo.getName());
		assertEquals(aProfessorId, anInfo.getProfessorId());
		assertTrue(anInfo.getProjectIdSet().isEmpty());
		// An unknown id such as -1 must raise InvalidArgumentException rather than return null.
		assertThrows(InvalidArgumentException.class, () -> aCourses.getCourseInfo(new CourseIdDTO(-1L)));
	}

	@Test
	public void hashesAnUnsavedCourseAndADeliverableWithoutPenaltyOrDeadline() throws Exception {
		// The course is built outside the container and is never persisted.
		Course aCourse = new Course(new Professor("p", new PasswordHashDTO("pw"), "A", "B", null, "p@uni.org", null), "Networks", "Layers");
		Set<Course> aCourseSet = new HashSet<Course>(Set.of(aCourse));
		// The uid is assigned after the course went into the hash set, so the contains check only
		// passes if assigning the uid leaves the hash and equality usable for lookup.
		aCourse.setUid(1L);
		assertTrue(aCourseSet.contains(aCourse));
		Project aProject = new Project(aCourse, "Schema", day(1), day(9), "d");
		// Both the deadline and the penalty are null here, and adding the deliverable must still
		// succeed.
		aProject.addDeliverable(new Deliverable(aProject, "D1", null, null, "d"));
		assertEquals(1, aProject.getDeliverableList().size());
	}

	@Test
	public void registersAProjectWhoseDeliverablesTheManagersList() throws Exception {
		ProfessorManagerRemote aProfessor = professor(unique("prof"));
		// The assertions below expect this helper's project to start at day(1) and end at day(11).
		// They also expect deliverables D1 and D2, with D1 due at day(3) with penalty 0.5.
		ProjectIdDTO aProjectId = project(aProfessor, 1);
		CourseIdDTO aCourseId = aProjectId.getCourseId();

		assertEquals(Set.of(aProjectId), bean("CourseManager", CourseManagerLocal.class).getCourseInfo(aCourseId).getProjectIdSet());
		ProjectManagerLocal aProjects = bean("ProjectManager", ProjectManagerLocal.class);
		assertEquals(Set.of(aProjectId), aProjects.getProjectIdDTOSet(aCourseId));
		ProjectDTO anInfo = aProjects.getProjectInfo(aProjectId);
		assertEquals(day(1), anInfo.getStartDate());
		assertEquals(day(11), anInfo.getEndDate());
		// A deliverable id is the owning project id plus the deliverable name.
		DeliverableIdDTO aFirst = new DeliverableIdDTO(aProjectId, "D1");
		assertEquals(Set.of(aFirst, new DeliverableIdDTO(aProjectId, "D2")), anInfo.getDeliverableIdSet());

		DeliverableManagerLocal aDeliverables = bean("DeliverableManager", DeliverableManagerLocal.class);
		// The project's own id set and the deliverable manager's listing must agree.
		assertEquals(anInfo.getDeliverableIdSet(), aDeliverables.getDeliverableIdDTOSet(aProjectId));
		DeliverableDTO aDeliverable = aDeliverables.getDeliverableInfo(aFirst);
		assertEquals(day(3), aDeliverable.getDeadline());
		assertEquals(0.5, aDeliverable.getPenalty(), 0);
		// Unknown titles and names are reported as InvalidArgumentException.
		assertThrows(InvalidArgumentException.class, () -> aProjects.getProjectInfo(new ProjectIdDTO(aCourseId, "None")));
		assertThrows(InvalidArgumentException.class, () -> aDeliverables.getDeliverableInfo(new DeliverableIdDTO(aProjectId, "D9")));
	}

	@Test
	public void refusesProjectDatesOutOfOrder() throws Exception {
		ProfessorManagerRemote aProfessor = professor(unique("prof"));
		CourseIdDTO aCourseId = course(aProfessor);
		// One deliverable due at day(3) with penalty 0, shared by every attempt below.
		Set<DeliverableDTO> aSet = deliverables(deliverable("D1", 3, 0));
		// The date rules are traced case by case. An equal start and end is refused. A start at
		// day(-1) is refused. A deadline equal to the start (3 and 3) is refused. A deadline after
		// the end (3 after 2) is refused.
		assertThrows(DateInconsistencyException.class, () -> aProfessor.registerNewProject(aCourseId, "Same day", day(2), day(2), "d", aSet));
		assertThrows(DateInconsistencyException.class, () -> aProfessor.registerNewProject(aCourseId, "Started", day(-1), day(9), "d", aSet));
		assertThrows(DateInconsistencyException.class, () -> aProfessor.registerNewProject(aCourseId, "Due at start", day(3), day(9), "d", aSet));
		assertThrows(DateInconsistencyException.class, () -> aProfessor.registerNewProject(aCourseId, "Due after end", day(1), day(2), "d", aSet));
		// This case is accepted: the start is day(0), and the deadline at day(3) falls exactly on
		// the end day, so both boundaries are allowed.
		aProfessor.registerNewProject(aCourseId, "Starts today", day(0), day(3), "d", aSet);
		// Only the accepted project exists, so the four refused calls stored nothing.
		assertEquals(1, bean("ProjectManager", ProjectManagerLocal.class).getProjectIdDTOSet(aCourseId).size());
	}

	@Test
	public void refusesTwoProjectsOfOneTitleAndTwoDeliverablesOfOneName() throws Exception {
		ProfessorManagerRemote aProfessor = professor(unique("prof"));
		ProjectIdDTO aProjectId = project(aProfessor, 1);
		CourseIdDTO aCourseId = aProjectId.getCourseId();
		// Reusing an existing title in the same course is refused.
		assertThrows(ProjectNameAlreadyExists.class, () -> aProfessor.registerNewProject(aCourseId, aProjectId.getProjectTitle(), day(1), day(9), "d", deliverables(deliverable("D1", 3, 0))));
		// Two deliverables named D1 in one request are refused even though their deadlines differ.
		assertThrows(DeliverableNameAlreadyExists.class, () -> aProfessor.registerNewProject(aCourseId, "Twice", day(1), day(9), "d", deliverables(deliverable("D1", 3, 0), deliverable("D1", 4, 0))));
		// The "Twice" project must not have been stored partially.
		assertEquals(Set.of(aProjectId), bean("ProjectManager", ProjectManagerLocal.class).getProjectIdDTOSet(aCourseId));
	}

	@Test
	public void refusesAnotherProfessorsCourseANegativePenaltyAndNoDeliverable() throws Exception {
		ProfessorManagerRemote anOwner = professor(unique("prof"));
		CourseIdDTO aCourseId = course(anOwner);
		ProfessorManagerRemote anOther = professor(unique("prof"));
		// Only the professor who owns the course may add projects to it.
		assertThrows(ForbiddenOperationException.class, () -> anOther.registerNewProject(aCourseId, "Not mine", day(1), day(9), "d", deliverables(deliverable("D1", 3, 0))));
		// A negative penalty is refused, and so is an empty deliverable set.
		assertThrows(InvalidArgumentException.class, () -> anOwner.registerNewProject(aCourseId, "Negative", day(1), day(9), "d", deliverables(deliverable("D1", 3, -1))));
		assertThrows(InvalidArgumentException.class, () -> anOwner.registerNewProject(aCourseId, "Empty", day(1), day(9), "d", deliverables()));
		assertTrue(bean("ProjectManager", ProjectManagerLocal.class).getProjectIdDTOSet(aCourseId).isEmpty());
	}
}
