/*
 * Base class for remote user sessions, giving them project, artifact and team managers and a
 * shared login step. login refuses a session that is already logged in, has userManager verify the
 * credentials for the kind returned by getUserType, and only then records the username and the
 * logged flag in UserSession.
 */
package com.lanlemex.mph.sessions.remote;

import com.lanlemex.mph.sessions.local.ArtifactManagerLocal;
import com.lanlemex.mph.sessions.local.ProjectManagerLocal;
import com.lanlemex.mph.sessions.local.TeamManagerLocal;

import javax.ejb.EJB;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.exceptions.AlreadyLoggedInException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.PasswordMismatchException;
import mph.beans.exceptions.UserDoesNotExistException;

/**
 * 
 * Description: Session of a user of a given type, who logs in before any other call
 * 
 */
public abstract class BasicUserManager extends UserSession
{
	@EJB protected ProjectManagerLocal projectManager;

	@EJB protected ArtifactManagerLocal artifactManager;

	@EJB protected TeamManagerLocal teamManager;

	public void login(String theUsername, PasswordHashDTO thePasswordHash) throws InvalidArgumentException, AlreadyLoggedInException, UserDoesNotExistException, PasswordMismatchException {
		if (isLogged()) throw new AlreadyLoggedInException("The user " + getUsername() + " is already logged in this session");
		// If this throws, the session is left unchanged, because setUsername and setLogged run
		// only after it returns.
		userManager.login(theUsername, thePasswordHash, getUserType());
		setUsername(theUsername);
		setLogged(true);
	}
}
