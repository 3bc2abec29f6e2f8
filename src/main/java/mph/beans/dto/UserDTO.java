/*
 * Immutable profile data shared by ProfessorDTO and StudentDTO, which pass a typed id up and
 * narrow getId. The constructor accepts any value, null included.
 */
package mph.beans.dto;

import java.sql.Date;

import mph.beans.dto.ids.UserIdDTO;

public class UserDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared as UserIdDTO, so a plain UserDTO can hold any id subtype; only the subclasses
	 * guarantee the narrower one.
	 */
	private final UserIdDTO id;
	private final String firstName;
	private final String lastName;
	private final String email;
	private final String telephoneNumber;
	/**
	 * java.sql.Date, the same date type that the session methods take.
	 */
	private final Date birthday;

	public UserDTO(UserIdDTO theId, String theFirstName, String theLastName, String theEmail,
			String theTelephoneNumber, Date theBirthday) {
		this.id = theId;
		this.firstName = theFirstName;
		this.lastName = theLastName;
		this.email = theEmail;
		this.telephoneNumber = theTelephoneNumber;
		this.birthday = theBirthday;
	}

	public UserIdDTO getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public Date getBirthday() {
		return birthday;
	}
}
