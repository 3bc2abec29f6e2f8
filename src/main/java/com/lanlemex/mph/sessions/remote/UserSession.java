/*
 * Base session state: a login flag, a username and the concrete User type. checkLoggedInStatus
 * guards operations on the flag. getUserIdDTO combines username and type to fetch the user entity
 * and return its id, so both must be set first.
 */
package com.lanlemex.mph.sessions.remote;

import com.lanlemex.mph.entities.User;
import com.lanlemex.mph.sessions.local.UserManagerLocal;

import javax.ejb.EJB;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import mph.beans.dto.ids.UserIdDTO;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.UserNotLoggedInException;
import mph.beans.sessions.UserSessionInterface;

import util.ObjectUtility;

/**
 * 
 * Description: General session for the user
 * 
 */
public abstract class UserSession implements UserSessionInterface 
{
	@PersistenceContext(unitName = "mph") protected EntityManager em;

	@EJB UserManagerLocal userManager;

	//User data
	protected boolean isLogged = false;
	/**
	 * Stays empty until set, and checkLoggedInStatus puts it into its error message either way.
	 */
	protected String username = "";
	protected Class<? extends User> userType = null;
	
	public boolean isLogged() {
		return isLogged;
	}
	
	protected void setLogged(boolean theValue) {
		isLogged = theValue;
	}
	
	public String getUsername () {
		return username;
	}
	
	protected void setUsername(String theUsername) throws InvalidArgumentException {
		// Runs before the assignment, so if it throws, the previous username is kept.
		ObjectUtility.isNull(theUsername);
		username = theUsername;
	}
	
	protected void checkLoggedInStatus() throws UserNotLoggedInException{
		if (!isLogged()) throw new UserNotLoggedInException("Can't get done the action requested. The " + getUsername() + " is not logged in");
	}
	
	protected void setUserType(Class<? extends User> theUserType) {
		userType = theUserType;
	}
	
	public Class<? extends User> getUserType() {
		return userType;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends UserIdDTO> T getUserIdDTO(){
		T aId = null;
		try {
			// The cast is unchecked, so a mismatch shows up as a ClassCastException at the
			// caller's own cast, for example a StudentIdDTO cast applied to a professor's id.
			aId = (T) userManager.getEntity(getUserType(), getUsername()).getDTO().getId();
		} catch (InvalidArgumentException e) {
			// An InvalidArgumentException from the lookup is only printed, and null is returned.
			e.printStackTrace();
		}
		return aId;
	}
}
