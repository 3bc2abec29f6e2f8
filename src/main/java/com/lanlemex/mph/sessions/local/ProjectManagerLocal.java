/*
 * Declares the local EJB contract for projects: mapping between project ids, entities and DTOs,
 * creating a project under a course together with its deliverables, and listing projects per
 * course or per enrolled student. Most reads come in pairs, one returning DTO ids and one
 * returning entities for other beans in the same container. Every method can throw
 * InvalidArgumentException, and creation also declares exceptions for login state, duplicate
 * project or deliverable names, inconsistent dates and forbidden operations.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Course;
import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.classids.ProjectId;

import java.sql.Date;
import java.util.Set;

import javax.ejb.Local;

import mph.beans.dto.DeliverableDTO;
import mph.beans.dto.ProjectDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.exceptions.DateInconsistencyException;
import mph.beans.exceptions.DeliverableNameAlreadyExists;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.ProjectNameAlreadyExists;
import mph.beans.exceptions.UserNotLoggedInException;

@Local
public interface ProjectManagerLocal extends ManagerLocal<Project,ProjectId,ProjectDTO,ProjectIdDTO>{
 
	// Entities/IdDTO Mapping
	public Project reconstructEntity(ProjectIdDTO theIdDTO) throws InvalidArgumentException;
	public Project getEntity(ProjectId theProjectId) throws InvalidArgumentException;

	/**
	 * Reports absence as a boolean, while checkProjectExists reports it by throwing
	 * InvalidArgumentException.
	 */
	public boolean existsEntity(ProjectId theProjectId) throws InvalidArgumentException;
	
	// Project creation
	public ProjectIdDTO createProject(CourseIdDTO theCourseId, String theProjectName, Date theBeginDate, Date theEndDate, String theProjectDescription, Set<DeliverableDTO> theDeliverableSet, ProfessorIdDTO theCreator) throws InvalidArgumentException,UserNotLoggedInException,ProjectNameAlreadyExists,DateInconsistencyException,DeliverableNameAlreadyExists, ForbiddenOperationException;
	
	// Get Course Project Set
	public Set<ProjectIdDTO> getProjectIdDTOSet(CourseIdDTO theCourseId) throws InvalidArgumentException;
	/**
	 * Takes the Course entity, whereas the DTO-returning variant takes a CourseIdDTO.
	 */
	public Set<Project> getProjectSet(Course theCourse) throws InvalidArgumentException;
	
	// Get Student Enrolled Project Set
	public Set<ProjectIdDTO> getEnrolledProjectIdDTOSet(StudentIdDTO theStudentId) throws InvalidArgumentException;
	/**
	 * Takes a student DTO id but returns entities, unlike getProjectSet, which needs the Course
	 * entity.
	 */
	public Set<Project> getEnrolledProjectSet(StudentIdDTO theStudentId) throws InvalidArgumentException;
	
	// Get Project Info
	public ProjectDTO getProjectInfo(ProjectIdDTO theProjectId) throws InvalidArgumentException;

	public void checkProjectExists(ProjectId aProjectId) throws InvalidArgumentException;

}
