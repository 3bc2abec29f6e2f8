/*
 * A user of the student kind, with table-per-class inheritance, so each subclass table holds the
 * inherited User columns too. It adds the inverse side of team membership, and its DTO carries the
 * username wrapped in a StudentIdDTO plus the profile fields.
 */
package com.lanlemex.mph.entities;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToMany;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.StudentDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

@Entity()
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class Student extends User {


	private static final long serialVersionUID = 1L;


	/**
	 * The teams the student is a member of; Team.studentSet owns the membership.
	 */
	@ManyToMany(mappedBy = "studentSet")
	Set<Team> studentTeams = new HashSet<Team>();


	/**
	 * The only work is the call to the User constructor, so any InvalidArgumentException comes
	 * from there.
	 */
	public Student(String theUsername, PasswordHashDTO thePasswordHash,
			String theFirstName, String theLastName, Date theBirthday,
			String theEmail, String theTelephoneNumber)
			throws InvalidArgumentException {

		super(theUsername, thePasswordHash, theFirstName, theLastName,
				theBirthday, theEmail, theTelephoneNumber);
	}


	private Student() {
	}


	/**
	 * Returns the live set, not a copy: Team.addStudent and Team.removeStudent change it directly
	 * to keep both sides of the membership in step.
	 */
	public Set<Team> getStudentTeams() {
		return studentTeams;
	}


	@Override
	String getTag() {
		return "Student";
	}


	@Override
	public StudentDTO getDTO() {
		return new StudentDTO(new StudentIdDTO(this.getUsername()),
				this.getFirstName(), this.getLastName(), this.getEmail(),
				this.getTelephoneNumber(), this.getBirthday());
	}
}
