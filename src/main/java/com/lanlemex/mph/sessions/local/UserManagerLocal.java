/*
 * Local contract for users of every kind, with the concrete type chosen by a Class argument. It
 * covers lookups by DTO id or username, registration through a UserFactoryLocal that builds the
 * entity of the right kind, existence checks, login, reading and updating profile info, and
 * listing the ids of one kind. TeamManager, for example, calls checkUserExists before getEntity so
 * that an unknown student becomes an InvalidArgumentException.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.User;

import java.sql.Date;
import java.util.Set;

import javax.ejb.Local;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.UserDTO;
import mph.beans.dto.ids.UserIdDTO;
import mph.beans.exceptions.AlreadyLoggedInException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.PasswordMismatchException;
import mph.beans.exceptions.UserDoesNotExistException;
import mph.beans.exceptions.UsernameAlreadyExistsException;

@Local
public interface UserManagerLocal {

	public <T extends User> T getEntity(Class<T> theEntityType, UserIdDTO theId) throws InvalidArgumentException;

	public <T extends User> T getEntity(Class<T> theUserType, String theUsername) throws InvalidArgumentException;

	/**
	 * The factory decides the user kind, while the manager adds UsernameAlreadyExistsException for
	 * a username that is already taken.
	 */
	public void registerNewUser(UserFactoryLocal theUserFactory, String theUsername, PasswordHashDTO thePasswordHash,
			String theFirstName, String theLastName, Date theBirthday, String theEmail, String theTelephoneNumber)
			throws UsernameAlreadyExistsException, InvalidArgumentException;

	public <T extends User> boolean userExists(Class<T> theUserType, String theUsername) throws InvalidArgumentException;

	/**
	 * The exceptions separate bad arguments, a session that is already logged in, an unknown user
	 * and a wrong password.
	 */
	public void login(String theUsername, PasswordHashDTO thePasswordHash, Class<? extends User> theUserType)
			throws InvalidArgumentException, AlreadyLoggedInException, UserDoesNotExistException, PasswordMismatchException;

	public <T extends UserDTO> T getUserInfo(UserIdDTO theUserId) throws InvalidArgumentException;

	public void updateUserInfo(UserDTO theUpdatedUserInfoDTO) throws InvalidArgumentException;

	/**
	 * T picks the user kind to list, and W is the id DTO type returned for each user.
	 */
	public <T extends User, W extends UserIdDTO> Set<W> getUserIdDTOSet(Class<T> theUserType) throws InvalidArgumentException;

	public <T extends User> void checkUserExists(Class<T> theUserType, String theUsername) throws InvalidArgumentException;
}
