/*
 * Persists one submitted file, keyed by the deliverable and team pair held in ArtifactId, together
 * with its bytes, file name, submission date and an optional score. The constructor builds the key
 * and sets every field except the score. getDTO exposes the metadata only, while getFile pairs the
 * bytes with the name for download.
 */
package com.lanlemex.mph.entities;

import com.lanlemex.mph.entities.classids.ArtifactId;

import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;

import mph.beans.dto.ArtifactDTO;
import mph.beans.dto.IncomingFileDTO;

/**
 * The file a team hands in for a deliverable; a team has at most one artifact per deliverable.
 */
@Entity()
public class Artifact implements TransferrableEntity {


	private static final long serialVersionUID = 1L;

	/**
	 * 64 * 1024 * 1024 = 67,108,864 bytes, used as the declared length of the large-object content
	 * column.
	 */
	public static final int FILE_MAX_LENGTH = 64 * 1024 * 1024;

	@EmbeddedId
	ArtifactId id;


	@Column(name = "SubmissionDate")
	private Date submissionDate;


	@Lob
	@Column(name = "Content", length = FILE_MAX_LENGTH)
	private byte[] file;


	@Column(name = "FileName")
	private String fileName;


	/**
	 * Null until setScore is called, because the constructor never sets it.
	 */
	@Column(name = "Score")
	private Double score;


	public Artifact(Deliverable theDeliverable, Team theTeam, Date theSubmissionDate,
			byte[] theFile, String theFileName) {
		// Chains to the no-argument constructor, which is also the one JPA uses to build an entity
		// read from the database.
		this();
		this.id = new ArtifactId(theDeliverable, theTeam);
		this.setSubmissionDate(theSubmissionDate);
		this.setFile(theFile);
		this.setFileName(theFileName);
	}


	private Artifact() {

	}


	public ArtifactId getId() {
		return id;
	}


	public void setSubmissionDate(Date theSubmissionDate) {
		this.submissionDate = theSubmissionDate;
	}


	public IncomingFileDTO getFile() {
		return new IncomingFileDTO(this.getFileName(), file);
	}


	public void setFile(byte[] theFile) {
		this.file = theFile;
	}


	public String getFileName() {
		return fileName;
	}


	public void setFileName(String theFileName) {
		this.fileName = theFileName;
	}


	public void setScore(Double theScore) {
		this.score = theScore;
	}


	@Override
	public ArtifactDTO getDTO() {
		// The bytes are not included here; they are read through getFile instead.
		return new ArtifactDTO(this.getId().getDTO(), submissionDate, this.getFileName(), score);
	}


	@Override
	public String toString() {
		return getId().toString();
	}
}
