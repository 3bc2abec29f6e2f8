/*
 * A checked exception that carries a message and no cause.
 */
package mph.beans.exceptions;

public class DownloadErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public DownloadErrorException(String theMessage) {
		super(theMessage);
	}
}
