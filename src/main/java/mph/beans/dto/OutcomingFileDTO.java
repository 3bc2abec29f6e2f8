/*
 * Holds the client's File and an exported RMIIO stream over its bytes, and is what
 * StudentManagerRemote.uploadArtifact takes.
 */
package mph.beans.dto;

import com.healthmarketscience.rmiio.RemoteInputStream;
import com.healthmarketscience.rmiio.SimpleRemoteInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A file that a client uploads. Its stream is exported where the DTO is built, so that the
 * server reads the bytes from the client's side after the DTO has crossed the remote call.
 */
public class OutcomingFileDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final File filePath;

	private final RemoteInputStream remoteStream;

	public OutcomingFileDTO(File theFilePath) throws IOException {
		this.filePath = theFilePath;
		// The file is opened here, so a missing or unreadable file fails with IOException at
		// construction. The stream is exported once, and every exportInUpload call returns that
		// same remote stream.
		this.remoteStream = new SimpleRemoteInputStream(new FileInputStream(theFilePath)).export();
	}

	public File getFilePath() {
		return filePath;
	}

	public RemoteInputStream exportInUpload() {
		return remoteStream;
	}
}
