/*
 * Local contract for managing artifacts. It extends the generic ManagerLocal with lookups by
 * deliverable or team, upload and download of the file, reading an artifact's metadata and setting
 * its score. Callers pass DTO ids and get DTO ids or DTOs back. The exception is getEntitySet,
 * which hands Artifact entities to other beans on the server.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Artifact;
import com.lanlemex.mph.entities.classids.ArtifactId;

import java.util.Set;

import javax.ejb.Local;

import mph.beans.dto.ArtifactDTO;
import mph.beans.dto.IncomingFileDTO;
import mph.beans.dto.OutcomingFileDTO;
import mph.beans.dto.ids.ArtifactIdDTO;
import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.dto.ids.TeamIdDTO;
import mph.beans.exceptions.DownloadErrorException;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.UploadErrorException;

@Local
public interface ArtifactManagerLocal extends ManagerLocal<Artifact, ArtifactId, ArtifactDTO, ArtifactIdDTO> {

	public Set<Artifact> getEntitySet(DeliverableIdDTO theDeliverableIdDTO) throws InvalidArgumentException;

	public Set<ArtifactIdDTO> getEntityIdDTOSet(DeliverableIdDTO theDeliverableIdDTO) throws InvalidArgumentException;

	/**
	 * Takes the team, the deliverable, the file and the uploading student. The declared exceptions
	 * separate bad ids, an upload the student may not make, and a failure while storing the file.
	 */
	public ArtifactIdDTO uploadArtifact(TeamIdDTO theTeamId, DeliverableIdDTO theDeliverableId, OutcomingFileDTO theOutcomingFileDTO, StudentIdDTO theStudentIdDTO) throws InvalidArgumentException, ForbiddenOperationException, UploadErrorException;

	public IncomingFileDTO downloadArtifact(ArtifactIdDTO theArtifactIdDTO) throws InvalidArgumentException, DownloadErrorException;

	public ArtifactDTO getArtifactInfo(ArtifactIdDTO theArtifactIdDTO) throws InvalidArgumentException;

	/**
	 * Returns the id of the single artifact a team has for a deliverable.
	 */
	public ArtifactIdDTO getArtifact(DeliverableIdDTO theDeliverableIdDTO, TeamIdDTO theTeamIdDTO) throws InvalidArgumentException;

	/**
	 * The score is a boxed Double, like Artifact.score, so it has the same type on both sides.
	 */
	public void setArtifactScore(ArtifactIdDTO theArtifactIdDTO, Double theScore) throws InvalidArgumentException;

	public Set<ArtifactIdDTO> getArtifactSetByDeliverable(DeliverableIdDTO theDeliverableIdDTO) throws InvalidArgumentException;

	public Set<ArtifactIdDTO> getArtifactSetByTeam(TeamIdDTO theTeamIdDTO) throws InvalidArgumentException;
}
