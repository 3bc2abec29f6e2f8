/*
 * Implements user lookup, registration, login checking, profile update and listing as a stateless
 * session bean over the JPA entity manager. Typed lookups by username go through the injected
 * entity utility, while existence tests query the entity manager directly, either by primary key
 * for one concrete type or by a JPQL count that also covers subclasses. Registration first
 * confirms the username is unused across all user types and then delegates creation to a
 * caller-supplied factory. Login and update reuse these lookups, and the listing methods run a
 * query and map each entity to its DTO id.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.User;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.UserDTO;
import mph.beans.dto.ids.UserIdDTO;
import mph.beans.exceptions.AlreadyLoggedInException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.PasswordMismatchException;
import mph.beans.exceptions.UserDoesNotExistException;
import mph.beans.exceptions.UsernameAlreadyExistsException;

import util.CalendarUtility;
import util.ExceptionUtility;
import util.ObjectUtility;
import util.StringUtility;

/**
 * No conversational state is kept; every call works only through the injected entity manager and
 * utility bean, so any pooled instance can serve any caller.
 */
@Stateless
@Local(UserManagerLocal.class)
public class UserManager implements UserManagerLocal {
	/**
	 * Container-injected entity manager for the persistence unit named mph, used for the
	 * primary-key find and the JPQL queries below.
	 */
	@PersistenceContext(unitName = "mph")
	private EntityManager em;

	/**
	 * Injected helper that performs the typed username lookups and supplies the server time used
	 * in the birthday check.
	 */
	@EJB
	EntityUtilityLocal entityUtility;
	
// User Accessor - Mutator

	/**
	 * Ritorna l'istanza di tipo User che rappresenta l'utente che ha lo
	 * username contenuto nell'id dato come argomento
	 * 
	 * @param theEntityType
	 *            il tipo dell'utente da cercare
	 * @param theId
	 *            l'id dell'utente da restituire
	 * 
	 * @throws InvalidArgumentException
	 *             se un argomento e' null
	 */
	@Override
	public <T extends User> T getEntity(Class<T> theEntityType, UserIdDTO theId) throws InvalidArgumentException {
		
		// Both arguments are checked before theId is dereferenced for its username.
		ObjectUtility.isNull(theId);
		ObjectUtility.isNull(theEntityType);
		
		// Delegates to the String overload, which checks the extracted username again.
		return getEntity(theEntityType, theId.getUsername());
		
	}

	/**
	 * Restituisce l'istanza rappresentante l'utente con il username fornito
	 * 
	 * @param theUsername
	 *            il nome utente unico rappresentante l'utente da restituire
	 * @param theUserType
	 *            il tipo dell'utente da cercare
	 * 
	 * @throws InvalidArgumentException
	 *             se l'argomento e' nullo
	 */
	@Override
	public <T extends User> T getEntity(Class<T> theUserType, String theUsername) throws InvalidArgumentException {

		// Only the username is checked here; theUserType is passed on as it is.
		StringUtility.isNullOrEmpty(theUsername, "Username");
		
				// The utility bean does the lookup with the username as key, and its result is
				// returned unchanged.
				T aUser = entityUtility.findOneEntity(theUserType, theUsername);
				
				return aUser;

	}

	/**
	 * Controlla se vi e' un utente gia' registrato con lo username dato
	 * nell'insieme di {@link User} del tipo indicato
	 * 
	 * @param theUsername
	 *            l' username dell'utente da controllare
	 * @param theUserType
	 *            l'identificazione del tipo di utenti da controllare
	 * 
	 * @throws InvalidArgumentException
	 *             se l'argomento e' nullo
	 * @return {@code true} se l'utente e' compreso nell' insieme di utenti del
	 *         sistema, {@code false} altrimenti
	 */

	public boolean userPerTypeExists(String theUsername, Class<? extends User> theUserType)
			throws InvalidArgumentException {

		StringUtility.isNullOrEmpty(theUsername, "Username");
		ObjectUtility.isNull(theUserType);
		
		User anUser = null;
		
		try {

			// A primary-key lookup, so it matches only when the username is the identifier of
			// theUserType; the result is used only to test for null.
			anUser = em.find(theUserType, theUsername);
			

		} catch (IllegalStateException e) {

			// Both runtime exceptions from the entity manager are logged and rethrown as the
			// checked InvalidArgumentException, so callers deal with a single exception type.
			ExceptionUtility.showCaughtException(e);
			throw new InvalidArgumentException("This EntityManager has been closed.");

		} catch (IllegalArgumentException e) {
			
			ExceptionUtility.showCaughtException(e);
			throw new InvalidArgumentException(
					"The first argument does not denote an entity type or the second argument is not a valid type for that entity's primary key");
		}
		
		if(anUser==null){
			
			return false;
			
		} else {
			
			return true;
		}

	}

	/**
	 * Registra un nuovo utente con i parametri specificati
	 * 
	 * @param theUserFactory
	 *            la factory che crea l'utente
	 * @param theUsername
	 *            l'username dell'utente da registrare (primary key)
	 * @param thePasswordHash
	 *            l'hash della password dell'utente da registrare
	 * @param theFirstName
	 *            il nome dell'utente da registrare
	 * @param theLastName
	 *            il cognome dell'utente da registrare
	 * @param theBirthday
	 *            la data di nascita dell'utente da registrare
	 * @param theEmail
	 *            l'indirizzo dell'utente da registrare
	 * @param theTelephoneNumber
	 *            il numero di telefono dell'utente da registrare
	 * 
	 * @throws UsernameAlreadyExistsException
	 *             se e' gia' esistente un utente nel sistema con user name
	 *             uguale a quello del nuovo utente
	 * @throws InvalidArgumentException
	 */

	@Override
	public void registerNewUser(UserFactoryLocal theUserFactory, String theUsername, PasswordHashDTO thePasswordHash,
			String theFirstName, String theLastName, Date theBirthday, String theEmail, String theTelephoneNumber)
					throws UsernameAlreadyExistsException, InvalidArgumentException {

		// The check uses User.class, so a username held by any user type blocks registration, not
		// only one of the type the factory creates.
		if (!userExists(User.class, theUsername)) {

			// The factory builds the concrete user; the User it returns is not used here.
			theUserFactory.registerNewUser(theUsername, thePasswordHash, theFirstName, theLastName,theBirthday,theEmail,theTelephoneNumber);
			System.out.println("Registered new user succesfully.");

		} else {

			// A taken username ends registration with this exception, and the factory is never
			// called.
			throw new UsernameAlreadyExistsException("Username " + theUsername + " is already in use.");
		}
	}

	/*
	 * Check if a specific type users exists
	 */
	@Override
	public <T extends User> boolean userExists(Class<T> theUserType, String theUsername)
			throws InvalidArgumentException {

		// theUserType is not checked, and its simple name is spliced into the query text, so it
		// must be a mapped entity whose entity name equals that simple name.
		StringUtility.isNullOrEmpty(theUsername, "theUsername");
		
		final Query q1 = em.createQuery(
				"SELECT COUNT(*) FROM " + theUserType.getSimpleName() + " u WHERE u.username = :n");
		q1.setParameter("n", theUsername);
		// COUNT yields a Long; a count of 0 gives false and any positive count, such as 1, gives
		// true.
		if (((Long) q1.getSingleResult()).intValue() == 0) {

			return false;

		} else {

			return true;
		}

	}

	@Override
	public void login(String theUsername, PasswordHashDTO thePasswordHash, Class<? extends User> theUserType)
			throws InvalidArgumentException, AlreadyLoggedInException, UserDoesNotExistException, PasswordMismatchException {

				StringUtility.isNullOrEmpty(theUsername, "Username");
				// The hash is validated through its string form, which is the same form compared
				// with the stored password further down.
				StringUtility.isNullOrEmpty(thePasswordHash.toString(), "Password");

				
					System.out.println("The user connected with the username " + theUsername + " is not logged in.");

					// 1° controllo dati
					if (!userPerTypeExists(theUsername, theUserType)) {

						// Existence is tested only within theUserType through userPerTypeExists.
						throw new UserDoesNotExistException("User " + theUsername + " doesn't exist");

					} else {

						System.out.println("The user connected with the username " + theUsername + " exists in the database.");

						// 2° recupero password

						final User user = em.find(User.class, theUsername);
						
					

						// The user is reloaded through User.class rather than theUserType, which
						// is enough because only the shared username and password fields are read.
						System.out.println("Now the " + user.getUsername() + "'s password will be checked.");
						// The stored password must equal the hash's string form exactly; a match
						// only prints a message, and login succeeds just by returning without an
						// exception, with no session state recorded in this method.
						if (user.getPassword().equals(thePasswordHash.toString())) {
							
							// 3° stampa login
							System.out.println("The user connected with the username " + user.getUsername() + " can now log in.");
							

						} else {

							throw new PasswordMismatchException("The password inserted for the user " + user.getUsername() + " is not correct. Retry.");
						}
						
					}
				
				
	}



	@Override
	public <T extends UserDTO> T getUserInfo(UserIdDTO theUserId) throws InvalidArgumentException {
		
		ObjectUtility.isNull(theUserId);
		
		User user = getEntity(User.class,theUserId);
		
		// The cast to T is unchecked, so a DTO of the wrong kind surfaces as a ClassCastException
		// at the caller's assignment, not inside this method.
		return (T) user.getDTO();
		
	}

	@Override
	public void updateUserInfo(UserDTO theUpdatedUserInfoDTO) throws InvalidArgumentException {
		
		// check consistenza della data di nascita
		
		final java.util.Date utilDate = theUpdatedUserInfoDTO.getBirthday();
		// Birthday validation runs only for a non-null birthday; a null is passed through to the
		// entity without any check.
		if(utilDate!=null){
			// Converted to java.sql.Date so CalendarUtility can compare it with the server
			// timestamp and the fixed 1900-01-01 bound.
			final java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());
			if(CalendarUtility.before(sqlDate, entityUtility.getServerTimestamp())){
				throw new InvalidArgumentException("The student birthday cannot be posterior to the current date");
			}
			if(CalendarUtility.after(sqlDate, Date.valueOf("1900-01-01"))){
				throw new InvalidArgumentException("The student birthday cannot be anterior than the 01-01-1900");
			}
		}
		
		
		
		
		// update effettivo
		
		User anUser = getEntity(User.class,theUpdatedUserInfoDTO.getId());
		
		// All five fields are copied from the DTO as given, nulls included; no merge or flush is
		// called, so the changes take effect only if the entity returned by getEntity is managed
		// by the persistence context.
		anUser.setFirstName(theUpdatedUserInfoDTO.getFirstName());
		anUser.setLastName(theUpdatedUserInfoDTO.getLastName());
		anUser.setEmail(theUpdatedUserInfoDTO.getEmail());
		anUser.setTelephoneNumber(theUpdatedUserInfoDTO.getTelephoneNumber());
		// The original java.util.Date is stored here, not the converted sqlDate.
		anUser.setBirthday(theUpdatedUserInfoDTO.getBirthday());
	
	}
	
	/**
	 * Restituisce l'insieme dei {@link User} di tipo {@code theUserType}
	 * registrati nell'intero sistema
	 * 
	 * @param theUserType
	 *            il tipo degli utenti da ottenere
	 * @return l'insieme degli utenti di tipo {@code theUserType} registrati
	 *         nel sistema
	 * @throws InvalidArgumentException
	 */
	<T extends User> Set<T> getUserSet(Class<T> theUserType) throws InvalidArgumentException {

		System.out.println("Trying to get the " + theUserType + " set for the entire MPH software");
		// The entity name comes from the simple class name, and JPQL queries are polymorphic, so
		// asking for User returns every subtype.
		final Query q = em.createQuery("select object(o) from " + theUserType.getSimpleName() + " o");
		System.out.println("Executing the searching query");

		// Results are collected into a HashSet, so the returned set has no defined order.
		final Set<T> theUserSet = new HashSet<>();

		System.out.println("Getting the " + theUserType.getSimpleName() + " set");
		for (final Object p : q.getResultList()) {

			// The cast is unchecked; an element is checked against T only when the caller reads
			// it.
			theUserSet.add((T) p);
		}

		System.out.println(theUserType.getSimpleName() + " set cardinality: " + theUserSet.size());
		return theUserSet;

	}

	@Override
	public <T extends User, W extends UserIdDTO> Set<W> getUserIdDTOSet(Class<T> theUserType)
			throws InvalidArgumentException {

		final Set<W> theUserIdDTOSet = new HashSet<W>();
		for (final User aUser : getUserSet(theUserType)) {

			// Each user is turned into its full DTO only to take the id, which is then cast to W
			// without a check.
			theUserIdDTOSet.add((W) aUser.getDTO().getId());
		}

		return theUserIdDTOSet;

	}
	
	@Override
	public <T extends User> void checkUserExists(Class<T> theUserType, String theUsername) throws InvalidArgumentException{
		
		// Unlike userExists, a missing user is reported by throwing InvalidArgumentException that
		// names the type and the username.
		if(!userExists(theUserType, theUsername)){
			
			throw new InvalidArgumentException("The "+theUserType.getSimpleName()+" you've searched for ("+theUsername+") doesn't exists");
		}
	}
	
	
	
}
