/*
 * Declares the local contract of the course manager: entity lookup by Long id or by CourseIdDTO,
 * existence checks, full and per-professor course listings, and assembly of the course DTO.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Course;

import java.util.Set;

import mph.beans.dto.CourseDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

/**
 * Binds ManagerLocal's type parameters to Course, its Long key, CourseDTO and CourseIdDTO.
 */
public interface CourseManagerLocal extends ManagerLocal<Course, Long, CourseDTO, CourseIdDTO> {
	public Course reconstructEntity(CourseIdDTO theCourseIdDTO) throws InvalidArgumentException;

	public Course getEntity(Long theCourseId) throws InvalidArgumentException;

	public boolean existsEntity(Long theCourseId) throws InvalidArgumentException;

	public Set<Course> getCourseSet();

	public Set<CourseIdDTO> getCourseIdDTOSet();

	public Set<CourseIdDTO> getCourseIdDTOSet(ProfessorIdDTO theProfessorIdDTO) throws InvalidArgumentException;

	public CourseDTO getCourseInfo(CourseIdDTO theCourseIdDTO) throws InvalidArgumentException;

}
