package com.lanlemex.mph.entities;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.ProfessorDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.ObjectUtility;

/**
 * With TABLE_PER_CLASS, professors get their own table that repeats every User column.
 */
@Entity()
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class Professor extends User {


	private static final long serialVersionUID = -6232187360687203050L;


	/**
	 * Constructor
	 */

	public Professor(String theUsername, PasswordHashDTO thePasswordHash,
			String theFirstName, String theLastName, Date theBirthday,
			String theEmail, String theTelephoneNumber)
			throws InvalidArgumentException {

		super(theUsername, thePasswordHash, theFirstName, theLastName,
				theBirthday, theEmail, theTelephoneNumber);
	}


	/**
	 * Private constructor, it cannot be called from outside the class. The only
	 * constructor accessible is the one declared above.
	 */
	private Professor() {
	}


	/**
	 * Persist and remove operations on a professor spread to their courses; from a course, only
	 * persist and merge operations spread back to its professor.
	 */
	@OneToMany(targetEntity = Course.class, cascade = CascadeType.ALL)
	Set<Course> coursesHolded = new HashSet<Course>();


	/**
	 * @return the coursesHolded
	 */
	public Set<Course> getCoursesHolded() {
		return coursesHolded;
	}


	/**
	 * @param theCoursesHolded
	 *            the coursesHolded to set
	 */
	public void setCoursesHolded(Set<Course> theCoursesHolded) {
		this.coursesHolded = theCoursesHolded;
	}


	/**
	 * @param theCourse
	 */
	public void joinCourse(Course theCourse) {

		// A failed check is only printed, and the add below still runs.
		try {
			ObjectUtility.isNull(theCourse);
		} catch (InvalidArgumentException e) {
			// TODO What to do?
			e.printStackTrace();
		}

		this.coursesHolded.add(theCourse);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	String getTag() {
		// Read by User.toString to start the description, for example "Professor name: ...".
		return "Professor";
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanlemex.mph.entities.User#getDTO()
	 */
	@Override
	public ProfessorDTO getDTO() {

		// Stays null when ProfessorDTO rejects the data, so callers such as Course.getDTO receive
		// null.
		ProfessorDTO aDTO = null;
		try {
			aDTO = new ProfessorDTO(
					ProfessorIdDTO.getUser(this.getUsername()),
					this.getFirstName(), this.getLastName(), this.getEmail(),
					this.getTelephoneNumber(), this.getBirthday());
		} catch (InvalidArgumentException e) {
			// TODO What should I do? Rethrow an exception?
			e.printStackTrace();
		}

		return aDTO;
	}
}
