/*
 * Composite key of a project: the owning course plus a title that must be non-empty and at most
 * 255 characters. The constructor goes through setTitle, so construction and later changes pass
 * the same checks. equals takes the course by reference and the title by value, and the DTO
 * identifies the course by its uid.
 */
package com.lanlemex.mph.entities.classids;

import com.lanlemex.mph.entities.Course;
import com.lanlemex.mph.entities.TransferrableEntity;

import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.ManyToOne;

import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.StringUtility;

@Embeddable
public class ProjectId implements TransferrableEntity {

	private static final long	serialVersionUID		= 1L;
	public static final int		PROJECTTITLE_MAX_LENGTH	= 255;

	/**
	 * With CascadeType.ALL, operations on the entity that holds this key are passed on to the
	 * course as well.
	 */
	@ManyToOne(cascade = { CascadeType.ALL })
	Course 						course;

	@Column(name = "Title", length = PROJECTTITLE_MAX_LENGTH)
	String						title;

	public ProjectId(Course theCourse, String theProjectTitle) throws InvalidArgumentException {
		this();
		setCourse(theCourse);
		setTitle(theProjectTitle);
	}

	private ProjectId() {

	}

	public Course getCourse() {
		return course;
	}

	public void setCourse(Course theCourse) {
		this.course = theCourse;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String theTitle) throws InvalidArgumentException {
		// A null or empty title is rejected first, then a title over PROJECTTITLE_MAX_LENGTH; both
		// checks run before the assignment, so a failed call keeps the old title.
		StringUtility.isNullOrEmpty(theTitle, "Project Title");
		StringUtility.checkSize(theTitle, "Project Title", PROJECTTITLE_MAX_LENGTH);
		this.title = theTitle;
	}

	public boolean equals(Object object) {
		if (object instanceof ProjectId) {
			ProjectId pk = (ProjectId) object;
			// Objects.equals lets two null titles match, which can only happen for keys built by
			// the private constructor.
			if (course == pk.getCourse() && Objects.equals(getTitle(), pk.getTitle())) {
				return true;
			}
			return false;
		}
		return false;
	}

	public int hashCode() {
		// Needs both a course and a title; if either is null this throws NullPointerException.
		return getCourse().getUid().hashCode() + getTitle().hashCode();
	}

	@Override
	public ProjectIdDTO getDTO() {
		return new ProjectIdDTO(new CourseIdDTO(getCourse().getUid()), getTitle());
	}

	@Override
	public String toString() {
		return getDTO().toString();
	}
}
