/*
 * Stateless session bean that finds courses and turns them into DTOs. Lookups by id go either
 * straight to the EntityManager (reconstructEntity) or through the EntityUtility bean (getEntity),
 * and the existence checks build on getEntity. Course details are assembled from the course
 * itself, its professor's username and the project ids supplied by the project manager, while
 * professor-based listings go through the user manager.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Course;
import com.lanlemex.mph.entities.Professor;

import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import mph.beans.dto.CourseDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.ObjectUtility;

@Stateless
public class CourseManager implements CourseManagerLocal {

	@PersistenceContext(unitName = "mph")
	private EntityManager	em;

	/**
	 * The EntityUtilityLocal bean, used only by getEntity for findOneEntity lookups.
	 */
	@EJB
	EntityUtilityLocal		searchUtility;

	@EJB
	ProjectManagerLocal		projectManager;

	@EJB
	UserManagerLocal		userManager;

	/**
	 * Looks the course up by the DTO's id with em.find, bypassing searchUtility; an unknown id
	 * gives null.
	 */
	@Override
	public Course reconstructEntity(CourseIdDTO theCourseIdDTO) throws InvalidArgumentException {
		ObjectUtility.isNull(theCourseIdDTO);
		Course aCourse = em.find(Course.class, theCourseIdDTO.getId());
		return aCourse;
	}

	/**
	 * Runs a JPQL query over all courses and copies the results into a HashSet, so courses that
	 * are equal under Course.equals appear once.
	 */
	@Override
	public Set<Course> getCourseSet() {
		System.out.println("Trying to get the course set for the entire MPH software");
		Query q = em.createQuery("select object(c) from Course c");
		System.out.println("Executing the searching query");
		Set<Course> theCourseSet = new HashSet<Course>();
		System.out.println("Getting the course set");
		for (Object c : q.getResultList()) {
			theCourseSet.add((Course) c);
		}

		System.out.println("Course set cardinality: " + theCourseSet.size());
		return theCourseSet;
	}

	@Override
	public Set<CourseIdDTO> getCourseIdDTOSet() {
		Set<Course> theCourseSet = getCourseSet();
		Set<CourseIdDTO> theCourseIdDTOList = new HashSet<CourseIdDTO>();
		for (Course aCourse : theCourseSet) {
			theCourseIdDTOList.add(aCourse.getDTO().getId());
		}

		return theCourseIdDTOList;
	}

	/**
	 * An unknown id becomes an InvalidArgumentException; the DTO reuses the caller's id object,
	 * takes its professor id from the course professor's username and gets its project ids from
	 * projectManager.
	 */
	@Override
	public CourseDTO getCourseInfo(CourseIdDTO theCourseIdDTO) throws InvalidArgumentException {
		ObjectUtility.isNull(theCourseIdDTO);
		System.out.println("Trying to get the course DTO of the course with id: " + theCourseIdDTO);

		Course aCourse = reconstructEntity(theCourseIdDTO);
		if (aCourse == null) throw new InvalidArgumentException("The course you've searched for (" + theCourseIdDTO.getId() + ") doesn't exists");
		System.out.println("The course with [" + theCourseIdDTO + "] exists.");

		System.out.println("Building the data structure to create the course DTO.");
		ProfessorIdDTO aProfessorIdDTO = new ProfessorIdDTO(aCourse.getProfessor().getUsername());

		Set<ProjectIdDTO> aProjIdDTOSet = projectManager.getProjectIdDTOSet(theCourseIdDTO);

		System.out.println("The data structure to create the course DTO are now builded. Creating the DTO");
		CourseDTO aCourseDTO = new CourseDTO(theCourseIdDTO, aCourse.getName(), aProfessorIdDTO, aProjIdDTOSet, aCourse.getDescription());
		return aCourseDTO;
	}

	/**
	 * Any non-null result from getEntity counts as existing.
	 */
	@Override
	public boolean existsEntity(Long theCourseId) throws InvalidArgumentException {
		Course aCourse = getEntity(theCourseId);

		if (aCourse == null) {
			return false;
		}
		return true;
	}

	@Override
	public Course getEntity(Long theCourseId) throws InvalidArgumentException {
		ObjectUtility.isNull(theCourseId);
		Course aCourse = searchUtility.findOneEntity(Course.class, theCourseId);
		return aCourse;
	}

	/**
	 * Checks that the professor exists before fetching them, then maps each held course to its id
	 * DTO; a professor with no courses gives an empty set. The log messages speak of projects, but
	 * the set holds course ids.
	 */
	@Override
	public Set<CourseIdDTO> getCourseIdDTOSet(ProfessorIdDTO theProfessorIdDTO) throws InvalidArgumentException {
		System.out.println("Getting the project set helded by the professor " + theProfessorIdDTO.getUsername());
		userManager.checkUserExists(Professor.class, theProfessorIdDTO.getUsername());
		Professor aProfessor = userManager.getEntity(Professor.class, theProfessorIdDTO);

		Set<Course> aCourseSet = aProfessor.getCoursesHolded();
		Set<CourseIdDTO> aCourseIdDTOSet = new HashSet<CourseIdDTO>();
		System.out.println("Total list of courses: " + aCourseSet.size());

		for (Course aCourse : aProfessor.getCoursesHolded()) {
			aCourseIdDTOSet.add(aCourse.getDTO().getId());
		}

		System.out.println("Total list of projects: " + aCourseIdDTOSet.size() + " helded by professor " + theProfessorIdDTO.getUsername());
		return aCourseIdDTOSet;
	}

	/**
	 * Wraps existsEntity and throws an InvalidArgumentException carrying the id when the course is
	 * missing.
	 */
	@Override
	public void checkEntityExists(Long theEntityId) throws InvalidArgumentException {
		if (!existsEntity(theEntityId)) {
			throw new InvalidArgumentException("The course you've searched for (" + theEntityId + ") doesn't exists");
		}
	}
}
