/*
 * Builds a Professor from the registration fields, persists it and returns it typed as User. This
 * lets a caller choose the user kind by choosing which factory it passes to
 * UserManagerLocal.registerNewUser.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Professor;
import com.lanlemex.mph.entities.User;

import java.sql.Date;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.exceptions.InvalidArgumentException;

@Stateless
public class ProfessorFactory implements ProfessorFactoryLocal {

	@PersistenceContext(unitName = "mph")
	private EntityManager em;

	@Override
	public User registerNewUser(String theUsername, PasswordHashDTO thePasswordHashDTO, String theFirstName, String theLastName, Date theBirthDay, String theEmail, String theTelephoneNumber) throws InvalidArgumentException {
		// If the Professor constructor throws InvalidArgumentException, persist is never reached.
		Professor aProfessor = new Professor(theUsername, thePasswordHashDTO, theFirstName, theLastName, theBirthDay, theEmail, theTelephoneNumber);
		// persist only schedules the insert; the row is written when the context flushes or the
		// transaction commits.
		em.persist(aProfessor);
		System.out.println("Registered the professor " + theUsername);
		return aProfessor;
	}
}
