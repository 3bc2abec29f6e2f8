/*
 * Maps a course to the Course table, with a database-generated uid, a name, a description and a
 * many-to-one link to the professor who owns it. The unique constraint on the Professor and Name
 * columns rejects two rows with the same professor and course name. Instances are built through
 * the three-argument constructor, whose setters store each value without checking it. getDTO turns
 * the course into a CourseDTO, and toString prints that DTO, so both need the professor to be set.
 */
package com.lanlemex.mph.entities;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import mph.beans.dto.CourseDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;

/**
 * The table-level unique constraint lets different professors reuse a course name, but stops one
 * professor from having two courses with the same name.
 */
@Entity
@Table(name = "Course", uniqueConstraints = @UniqueConstraint(columnNames = {
		"Professor", "Name" }))
public final class Course implements TransferrableEntity {


	private static final long serialVersionUID = 7945559393365532526L;

	// Used only as the Name column length; setName does not compare names against it.
	public static final int COURSENAME_MAX_LENGTH = 30;


	// Null until the database assigns it on insert, so an unsaved course yields a CourseDTO whose
	// id wraps null.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "Uid")
	protected Long uid;


	@Column(name = "Name", length = COURSENAME_MAX_LENGTH)
	protected String name;


	// Saving or merging a course is also applied to its professor; removing it is not.
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "Professor")
	protected Professor professor;


	@Column(name = "Description")
	protected String description;


	public Course(Professor theProfessor, String theName, String theDescription) {
		this();
		setProfessor(theProfessor);
		setName(theName);
		setDescription(theDescription);
	}


	// Being private, this leaves the three-argument constructor as the only way outside code can
	// create a course.
	private Course() {

	}

	public Long getUid() {
		return uid;
	}


	public void setUid(Long theUid) {
		this.uid = theUid;
	}


	public String getName() {
		return name;
	}


	public void setName(String theName) {
		this.name = theName;
	}


	public Professor getProfessor() {
		return professor;
	}


	public void setProfessor(Professor theProfessor) {
		this.professor = theProfessor;
	}

	public String getDescription() {
		return description;
	}


	public void setDescription(String theDescription) {
		this.description = theDescription;
	}

	@Override
	public CourseDTO getDTO() {
		CourseIdDTO aCourseId = new CourseIdDTO(this.getUid());

		// The project ids are always left empty here, whatever projects exist for this course.
		Set<ProjectIdDTO> aSet = new HashSet<ProjectIdDTO>();

		// Reads the id through the professor's own DTO, so a course without a professor throws
		// NullPointerException here.
		return new CourseDTO(aCourseId, this.getName(),
				this.getProfessor().getDTO().getId(), aSet,
				this.getDescription());
	}

	@Override
	public String toString() {
		return this.getDTO().toString();
	}


	@Override
	public boolean equals(Object object) {
		if (object instanceof Course) {
			Course pk = (Course) object;
			// Compares uid, name, professor and description, any of which may be null.
			if (Objects.equals(this.getUid(), pk.getUid())
					&& Objects.equals(this.getName(), pk.getName())
					&& Objects.equals(this.getProfessor(), pk.getProfessor())
					&& Objects.equals(this.getDescription(), pk.getDescription())) {
				return true;
			}
			return false;
		}
		return false;
	}


	@Override
	public int hashCode() {
		// Leaves out the uid, which is assigned only when the course is saved, so the hash of a
		// course stays the same once it is.
		return Objects.hash(this.getName(), this.getProfessor(), this.getDescription());
	}
}
