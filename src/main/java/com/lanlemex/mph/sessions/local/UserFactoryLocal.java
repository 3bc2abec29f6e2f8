/*
 * Package-private contract that builds and returns a new User from registration fields;
 * UserManager hands registration to it once the username is known to be free.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.User;

import java.sql.Date;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.exceptions.InvalidArgumentException;

interface UserFactoryLocal {
	public User registerNewUser(String theUsername, PasswordHashDTO thePasswordHashDTO, String theFirstName, String theLastName, Date theBirthDay, String theEmail, String theTelephoneNumber) throws InvalidArgumentException;
}
