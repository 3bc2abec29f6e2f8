/*
 * Administrator-side remote stateful session that registers professor accounts and creates
 * courses. Registration goes to the inherited user manager together with the professor factory.
 * Course creation looks up the professor by username through the inherited entity manager,
 * persists the course and links it to that professor. It then flushes and returns the new course's
 * id.
 */
package com.lanlemex.mph.sessions.remote;

import com.lanlemex.mph.entities.Course;
import com.lanlemex.mph.entities.Professor;
import com.lanlemex.mph.sessions.local.EntityUtilityLocal;
import com.lanlemex.mph.sessions.local.ProfessorFactoryLocal;

import java.sql.Date;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateful;
import javax.persistence.Query;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.UsernameAlreadyExistsException;
import mph.beans.sessions.AdministratorManagerRemote;

/**
 * Title: 		AdministratorManager 
 * Description: Session used by an Administrator
 *
 */
@Stateful
@Remote (AdministratorManagerRemote.class)
public class AdministratorManager extends BasicUserManager implements AdministratorManagerRemote
{
	
	@EJB 
	protected ProfessorFactoryLocal professorFactory;
	@EJB 
	protected EntityUtilityLocal searchUtility;

	@Override
	public void registerNewUser(String theUsername, PasswordHashDTO thePasswordHash, String theFirstName, String theLastName,
			Date theBirthday, String theEmail, String theTelephoneNumber) throws UsernameAlreadyExistsException, InvalidArgumentException
	{	
		// No login check comes before this call, so registration works on a session that has not
		// logged in.
		userManager.registerNewUser(professorFactory, theUsername, thePasswordHash, theFirstName, theLastName, theBirthday, theEmail, theTelephoneNumber);
	}
	
	@Override
	public CourseIdDTO newCourse(ProfessorIdDTO theProfessorId, String theName, String theDescription)
	{
		String aProfessorUsername = theProfessorId.getUsername();
		//Retrieve the professor
		Query q = em.createQuery("SELECT p FROM Professor p WHERE p.username = :n");
		q.setParameter("n", aProfessorUsername);
		// getSingleResult throws NoResultException when no professor has that username and
		// NonUniqueResultException when more than one does; neither is caught here.
		Professor aProfessor = (Professor)q.getSingleResult();
		
		System.out.println("Creating a new course helded by the professor " + aProfessor.getUsername());
		
		//Create the new course held by the professor
		Course newCourse = new Course(aProfessor, theName, theDescription);
		em.persist(newCourse);
		
		System.out.println("Let a professor join a new course");
		aProfessor.joinCourse(newCourse);
		System.out.println("Professor joined the new course");
		System.out.println("Merging professor");
		em.merge(aProfessor);
		System.out.println("Professor merged");
		System.out.println("Flushing");
		// Flushing writes the new course and the professor's link to it before getUid is read, so
		// the returned id belongs to the stored course.
		em.flush();
		
		CourseIdDTO courseId = new CourseIdDTO(newCourse.getUid());
		
		return courseId;
	}
	
}
