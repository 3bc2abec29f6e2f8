/*
 * Turns a password into a lowercase hex MD5 digest, which login and registerNewUser receive in
 * place of the plain text and which toString returns.
 */
package mph.beans.dto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Built by the caller from the plain password, which it does not keep: only its MD5 digest, 32 hex
 * digits, is stored and compared.
 */
public class PasswordHashDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final String hash;

	public PasswordHashDTO(String thePassword) {
		try {
			byte[] aDigest = MessageDigest.getInstance("MD5").digest(thePassword.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as unsigned, and %032x pads with leading zeros, so a
			// digest whose first byte is 0x00 still gives 32 digits.
			this.hash = String.format("%032x", new BigInteger(1, aDigest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return hash;
	}
}
