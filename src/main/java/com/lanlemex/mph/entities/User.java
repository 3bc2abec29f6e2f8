/*
 * Abstract persistent base for accounts, keyed by username, with a password string, first and last
 * name, email, birthday and telephone number. TABLE_PER_CLASS gives each concrete subclass its own
 * table carrying all these columns. The public constructor runs every setter, so any
 * InvalidArgumentException they raise aborts construction and no partly filled user is returned.
 * Subclasses supply getTag, which toString prints first, and override getDTO, which returns null
 * here.
 */
package com.lanlemex.mph.entities;

import java.sql.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;

import mph.beans.dto.PasswordHashDTO;
import mph.beans.dto.UserDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.StringUtility;

@Entity()
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class User implements TransferrableEntity {


	private static final long serialVersionUID = 8753749929988259443L;

	/**
	 * These limits set the column lengths and are also passed to the setters' size checks.
	 */
	public static final int USERNAME_MAX_LENGTH = 30;
	public static final int FIRSTNAME_MAX_LENGTH = 30;
	public static final int LASTNAME_MAX_LENGTH = 30;
	public static final int EMAIL_MAX_LENGTH = 70;
	public static final int TELNUMB_MAX_LENGTH = 16;

	@Id
	@Column(name = "Username", length = USERNAME_MAX_LENGTH)
	protected String username;

	/**
	 * Holds the string form of the PasswordHashDTO given to the constructor, in a 32-character
	 * column.
	 */
	@Column(name = "Password", length = 32)
	protected String password;


	@Column(name = "FirstName", length = FIRSTNAME_MAX_LENGTH)
	protected String firstName;


	@Column(name = "LastName", length = LASTNAME_MAX_LENGTH)
	protected String lastName;


	@Column(name = "Email", length = EMAIL_MAX_LENGTH)
	protected String email;


	@Column(name = "Birthday")
	protected Date birthday;


	@Column(name = "TelephoneNumber", length = TELNUMB_MAX_LENGTH)
	protected String telephoneNumber;


	/**
	 * Constructor
	 */

	public User(String theUsername, PasswordHashDTO thePasswordHash,
			String theFirstName, String theLastName, Date theBirthday,
			String theEmail, String theTelephoneNumber)
			throws InvalidArgumentException {

		// Each setter may throw, and the first failure stops the rest from running.
		this.setUsername(theUsername);

		// thePasswordHash must not be null, since toString is called on it before any check.
		this.setPassword(thePasswordHash.toString());

		this.setFirstName(theFirstName);

		this.setLastName(theLastName);

		this.setBirthday(theBirthday);

		this.setEmail(theEmail);

		this.setTelephoneNumber(theTelephoneNumber);
	}


	/**
	 * Leaves every field null; subclasses reach it from their own no-argument constructors, as
	 * Professor does implicitly.
	 */
	protected User() {
	}


	/**
	 * Getters and Setters
	 */
	public String getUsername() {
		return this.username;
	}


	/**
	 * Private because the username is the primary key and must not change after construction.
	 */
	private void setUsername(String theUsername)
			throws InvalidArgumentException {

		StringUtility.isNullOrEmpty(theUsername, "Username");
		StringUtility.checkSize(theUsername, "Username", USERNAME_MAX_LENGTH);

		// For example "jo doe" is rejected here, while "jo_doe" is accepted.
		if (theUsername.contains(" ")) {
			throw new InvalidArgumentException(
					"The username should not contain spaces.");
		}

		this.username = theUsername;
	}


	public String getPassword() {
		return this.password;
	}


	public void setPassword(String thePassword)
			throws InvalidArgumentException {

		StringUtility.isNullOrEmpty(thePassword, "Password");

		this.password = thePassword;
	}


	public String getFirstName() {
		return this.firstName;
	}


	public void setFirstName(String theFirstName)
			throws InvalidArgumentException {

		StringUtility.checkSize(theFirstName, "First Name", FIRSTNAME_MAX_LENGTH);

		this.firstName = theFirstName;
	}


	public String getLastName() {
		return this.lastName;
	}


	public void setLastName(String theLastName)
			throws InvalidArgumentException {

		StringUtility.checkSize(theLastName, "Last Name", LASTNAME_MAX_LENGTH);

		this.lastName = theLastName;
	}


	public String getEmail() {
		return this.email;
	}


	public void setEmail(String theEmail)
			throws InvalidArgumentException {

		StringUtility.isNullOrEmpty(theEmail, "Email");
		StringUtility.checkSize(theEmail, "Email", EMAIL_MAX_LENGTH);

		this.email = theEmail;
	}


	public Date getBirthday() {
		return this.birthday;
	}


	/**
	 * The only setter with no check, so the birthday may be null.
	 */
	public void setBirthday(Date theBirthday) {
		this.birthday = theBirthday;
	}


	public String getTelephoneNumber() {
		return this.telephoneNumber;
	}


	public void setTelephoneNumber(String theTelephoneNumber)
			throws InvalidArgumentException {

		// Only the size is passed for checking, with no empty check as for email.
		StringUtility.checkSize(theTelephoneNumber, "Telephone Number", TELNUMB_MAX_LENGTH);

		this.telephoneNumber = theTelephoneNumber;
	}


	/**
	 * Returns the tag of the user, like {@code Professor}.
	 * 
	 * @return the tag name of the user.
	 */
	String getTag() {
		return "User";
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Null fields such as a missing birthday appear as the text "null" in the result.
		return this.getTag() + " name: " + this.getFirstName() + " "
				+ this.getLastName() + " registrated with the username "
				+ this.getUsername() + " born on " + this.getBirthday()
				+ ". Other info are phone (" + this.getTelephoneNumber()
				+ ") and email (" + this.getEmail() + ")";
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public UserDTO getDTO() {
		// Returns null, so any subclass that does not override this yields no DTO.
		return null;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof User) {
			User pk = (User) object;
			// Compares every field; username, password and email are never null, the others may
			// be.
			if (this.getUsername().equals(pk.getUsername())
					&& this.getPassword().equals(pk.getPassword())
					&& Objects.equals(this.getFirstName(), pk.getFirstName())
					&& Objects.equals(this.getLastName(), pk.getLastName())
					&& this.getEmail().equals(pk.getEmail())
					&& Objects.equals(this.getBirthday(), pk.getBirthday())
					&& Objects.equals(this.getTelephoneNumber(), pk.getTelephoneNumber())) {
				return true;
			}
			return false;
		}
		return false;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Calls hashCode on username directly, so it must be set, as it is after the public
		// constructor.
		int hash = this.getUsername().hashCode();

		// The first name is left out of the sum, but since equals compares every field, equal
		// users still always get equal hashes.
		if (this.getPassword() != null) {
			hash += this.getPassword().hashCode();
		}

		if (this.getLastName() != null) {
			hash += this.getLastName().hashCode();
		}

		if (this.getEmail() != null) {
			hash += this.getEmail().hashCode();
		}

		if (this.getBirthday() != null) {
			hash += this.getBirthday().hashCode();
		}

		if (this.getTelephoneNumber() != null) {
			hash += this.getTelephoneNumber().hashCode();
		}

		// The int sum may overflow and wrap, which does no harm to a hash value.
		return hash;
	}
}
