/*
 * A checked exception with only a message; StudentManagerRemote.uploadArtifact declares it.
 */
package mph.beans.exceptions;

public class UploadErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public UploadErrorException(String theMessage) {
		super(theMessage);
	}
}
