/*
 * Carries a downloaded file's name and bytes together; the test reads both after
 * ArtifactManagerLocal.downloadArtifact.
 */
package mph.beans.dto;

/**
 * A file that the server hands back: its name and its bytes.
 */
public class IncomingFileDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final String fileName;

	/**
	 * The same array that was passed in is kept and returned.
	 */
	private final byte[] content;

	public IncomingFileDTO(String theFileName, byte[] theContent) {
		this.fileName = theFileName;
		this.content = theContent;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getContent() {
		return content;
	}
}
