/*
 * Immutable description of an artifact for clients: its id, submission date, file name and score,
 * without the file bytes. The score is null while the artifact has not been scored.
 */
package mph.beans.dto;

import java.sql.Date;

import mph.beans.dto.ids.ArtifactIdDTO;

public class ArtifactDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final ArtifactIdDTO id;
	private final Date submissionDate;
	private final String fileName;
	private final Double score;

	public ArtifactDTO(ArtifactIdDTO theId, Date theSubmissionDate, String theFileName, Double theScore) {
		this.id = theId;
		this.submissionDate = theSubmissionDate;
		this.fileName = theFileName;
		this.score = theScore;
	}

	public ArtifactIdDTO getId() {
		return id;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public String getFileName() {
		return fileName;
	}

	public Double getScore() {
		return score;
	}
}
