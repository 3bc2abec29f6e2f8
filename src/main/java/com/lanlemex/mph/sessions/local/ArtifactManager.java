/*
 * Stateless session bean that stores and serves artifacts, each keyed by one deliverable and one
 * team. Incoming DTO ids are turned back into Team and Deliverable entities through their
 * managers, and the artifact is then looked up by an ArtifactId through
 * entityUtility.findOneEntity. Uploading drains a remote input stream into a byte array and either
 * creates the artifact or overwrites the existing one for the same pair, so each deliverable-team
 * pair holds at most one artifact. Queries hand back ArtifactIdDTO sets or single DTOs rather than
 * entities.
 */
package com.lanlemex.mph.sessions.local;

import com.healthmarketscience.rmiio.RemoteInputStreamClient;
import com.lanlemex.mph.entities.Artifact;
import com.lanlemex.mph.entities.Deliverable;
import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.Team;
import com.lanlemex.mph.entities.classids.ArtifactId;
import com.lanlemex.mph.entities.classids.DeliverableId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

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

import util.ObjectUtility;

@Stateless
public class ArtifactManager implements ArtifactManagerLocal {

	@PersistenceContext(unitName = "mph")
	private EntityManager		em;

	@EJB
	ProjectManagerLocal			projectManager;

	@EJB
	EntityUtilityLocal			entityUtility;

	@EJB
	DeliverableManagerLocal		deliverableManager;

	@EJB
	TeamManagerLocal			teamManager;

	/**
	 * Delegates to getEntity, so a null id still reaches ObjectUtility.isNull there; any non-null
	 * result counts as existing.
	 */
	@Override
	public boolean existsEntity(ArtifactId theEntityId) throws InvalidArgumentException {
		Artifact aArtifact = getEntity(theEntityId);

		if (aArtifact == null) {
			System.out.println("Artifact doesn't exist");
			return false;
		}
		System.out.println("Artifact exists");
		return true;
	}

	/**
	 * Turns a false from existsEntity into an InvalidArgumentException that names the id.
	 */
	@Override
	public void checkEntityExists(ArtifactId theEntityId) throws InvalidArgumentException {
		if (!existsEntity(theEntityId)) {
			throw new InvalidArgumentException("The artifact you've searched for (" + theEntityId + ") doesn't exists");
		}
	}

	/**
	 * Rebuilds both halves of the key through the deliverable and team managers before looking up
	 * the artifact; it returns null, not an exception, when that pair has no artifact.
	 */
	@Override
	public Artifact reconstructEntity(ArtifactIdDTO theEntityIdDTO) throws InvalidArgumentException {
		ObjectUtility.isNull(theEntityIdDTO);
		Deliverable aDeliverable = deliverableManager.reconstructEntity(theEntityIdDTO.getDeliverableId());
		Team aTeam = teamManager.reconstructEntity(theEntityIdDTO.getTeamId());
		return getEntity(new ArtifactId(aDeliverable, aTeam));
	}

	@Override
	public Artifact getEntity(ArtifactId theEntityId) throws InvalidArgumentException {
		ObjectUtility.isNull(theEntityId);
		System.out.println("Trying to get the artifact with id: " + theEntityId);
		Artifact anArtifact = entityUtility.findOneEntity(Artifact.class, theEntityId);

		if (anArtifact != null) {
			System.out.println("Succesfully got the artifact with id: " + theEntityId);
		} else {
			System.out.println("Can't  find the artifact with id: " + theEntityId);
		}

		return anArtifact;
	}

	/**
	 * Resolves the project and checks that it exists, then builds a DeliverableId, whose
	 * constructor reruns the name checks, and returns the deliverable's artifact collection.
	 */
	@Override
	public Set<Artifact> getEntitySet(DeliverableIdDTO theDeliverableIdDTO) throws InvalidArgumentException {
		Project aProject = projectManager.reconstructEntity(theDeliverableIdDTO.getProjectId());
		projectManager.checkProjectExists(aProject.getId());

		Deliverable aDeliverable = deliverableManager.getEntity(new DeliverableId(aProject, theDeliverableIdDTO.getDeliverableName()));

		return aDeliverable.getArtifactSet();
	}

	/**
	 * Maps each artifact of the deliverable to its key's DTO; a deliverable with no artifacts
	 * gives an empty set.
	 */
	@Override
	public Set<ArtifactIdDTO> getEntityIdDTOSet(DeliverableIdDTO theDeliverableIdDTO) throws InvalidArgumentException {
		Set<Artifact> anArtifactSet = getEntitySet(theDeliverableIdDTO);
		Set<ArtifactIdDTO> aSet = new HashSet<ArtifactIdDTO>();
		for (Artifact anArtifact : anArtifactSet) {
			aSet.add(anArtifact.getId().getDTO());
		}
		return aSet;
	}

	/**
	 * Validates the ids, reads the whole upload into memory, then creates or overwrites the
	 * artifact for the team and deliverable pair, and flushes before returning its id.
	 */
	@Override
	public ArtifactIdDTO uploadArtifact(TeamIdDTO theTeamId, DeliverableIdDTO theDeliverableId, OutcomingFileDTO theOutcomingFileDTO, StudentIdDTO theStudentIdDTO) throws InvalidArgumentException, ForbiddenOperationException, UploadErrorException {
		System.out.println("Trying to upload a new artifact: " + theOutcomingFileDTO);

		System.out.println("Perform some checks");
		ObjectUtility.isNull(theTeamId);
		ObjectUtility.isNull(theDeliverableId);
		ObjectUtility.isNull(theOutcomingFileDTO);

		System.out.println("Trying to validate team");
		Team aTeam = teamManager.reconstructEntity(theTeamId);
		ObjectUtility.isNull(aTeam);
		System.out.println("Trying to validate deliverable");
		Deliverable aDeliverable = deliverableManager.reconstructEntity(theDeliverableId);
		ObjectUtility.isNull(aDeliverable);

		System.out.println("Trying to read from the input stream");

		// Declared outside the try so the read loop and the finally block can use it; if wrapping
		// fails, the method throws before reaching them.
		InputStream aObjectInputStream = null;
		try {
			System.out.println("Trying to wrap the input stream");
			aObjectInputStream = RemoteInputStreamClient.wrap(theOutcomingFileDTO.exportInUpload());
		} catch (IOException e1) {
			throw new UploadErrorException("There was an error trying to upload the file. The file was not uploaded to the server.");
		}
		int c;

		ByteArrayOutputStream aStream = new ByteArrayOutputStream();

		System.out.println("Now reading the the input stream");
		try {
			// Copies one byte at a time until read returns -1 at the end of the stream.
			while ( (c = aObjectInputStream.read()) != -1) {
				aStream.write(c);
			}
		} catch (IOException e) {
			throw new UploadErrorException("There was an error trying to read the uploaded file. The file was not uploaded to the server.");
		} finally {
			// Both streams are closed whether reading succeeded or not; an exception thrown here
			// replaces any read error already being thrown.
			try {
				aObjectInputStream.close();
				aStream.close();
			} catch (IOException e) {
				throw new UploadErrorException("There was an error finalizing the uploaded file. The file was not uploaded to the server.");
			}
		}

		System.out.println("Transformed into a byte array");
		byte[] artifactFile = aStream.toByteArray();

		Artifact anArtifact = null;
		boolean merge = false;

		System.out.println("BEFORE the " + aDeliverable.getId().getName() + " had " + aDeliverable.getArtifactSet().size() + " uploaded");

		System.out.println("Lookup for old artifact linked to this deliverable");
		// For an existing pair, the old artifact is fetched and updated in place; otherwise a new
		// one is built with the server timestamp and the name from the file path.
		if (existsEntity(new ArtifactId(aDeliverable, aTeam))) {
			System.out.println("There is already an artifact for this deliverable. Got the old artifact");
			anArtifact = getEntity(new ArtifactId(aDeliverable, aTeam));
			merge = true;
		} else {
			System.out.println("There are no artifact for this deliverable. Created a new artifact");
			System.out.println("Update the blob");
			anArtifact = new Artifact(aDeliverable, aTeam, entityUtility.getServerTimestamp(), artifactFile, theOutcomingFileDTO.getFilePath().getName());
			// Linking the new artifact to both owners keeps their in-memory sets current, which
			// the log line below and the later merge of the deliverable both see.
			aDeliverable.addArtifact(anArtifact);
			aTeam.addArtifact(anArtifact);

		}

		// An existing row is merged after its file, name and date change; a new one is persisted.
		if (merge) {
			System.out.println("Update the blob");
			anArtifact.setFile(artifactFile);
			anArtifact.setFileName(theOutcomingFileDTO.getFilePath().getName());
			anArtifact.setSubmissionDate(entityUtility.getServerTimestamp());
			em.merge(anArtifact);
		} else {
			em.persist(anArtifact);
		}

		System.out.println("Now the deliverable " + aDeliverable.getId().getName() + " has " + aDeliverable.getArtifactSet().size() + " uploaded");
		// Flushing here makes the pending inserts or updates reach the database inside this call,
		// so a failure surfaces before the id is returned.
		em.merge(aDeliverable);
		System.out.println("Flushing");
		em.flush();
		return anArtifact.getId().getDTO();
	}

	/**
	 * Returns whatever Artifact.getFile produces; an unknown pair makes reconstructEntity yield
	 * null, which is then handed to ObjectUtility.isNull.
	 */
	@Override
	public IncomingFileDTO downloadArtifact(ArtifactIdDTO theArtifactIdDTO) throws InvalidArgumentException, DownloadErrorException {
		System.out.println("Trying to let the client download the artifact " + theArtifactIdDTO);
		// Check if the artifact exists
		Artifact anArtifact = reconstructEntity(theArtifactIdDTO);
		ObjectUtility.isNull(anArtifact);

		System.out.println("Got the artifact");
		System.out.println("Trying to prepare the file to be downloaded");

		IncomingFileDTO aFile = anArtifact.getFile();

		System.out.println("Sending file " + anArtifact.getFileName());
		return aFile;
	}

	@Override
	public ArtifactDTO getArtifactInfo(ArtifactIdDTO theArtifactIdDTO) throws InvalidArgumentException {
		System.out.println("Trying to get the artifact dto of the artifact " + theArtifactIdDTO);
		ObjectUtility.isNull(theArtifactIdDTO);
		Artifact anArtifact = reconstructEntity(theArtifactIdDTO);
		ObjectUtility.isNull(anArtifact);

		System.out.println("Artifact exists.Returning its dto");
		return anArtifact.getDTO();
	}

	/**
	 * Unlike the other lookups, a pair with no artifact gives null instead of going on to an
	 * ObjectUtility.isNull check.
	 */
	@Override
	public ArtifactIdDTO getArtifact(DeliverableIdDTO theDeliverableIdDTO, TeamIdDTO theTeamIdDTO) throws InvalidArgumentException {
		ObjectUtility.isNull(theDeliverableIdDTO);
		ObjectUtility.isNull(theTeamIdDTO);

		Team aTeam = teamManager.reconstructEntity(theTeamIdDTO);
		ObjectUtility.isNull(aTeam);

		Deliverable aDeliverable = deliverableManager.reconstructEntity(theDeliverableIdDTO);
		ObjectUtility.isNull(aDeliverable);

		Artifact anArtifact = getEntity(new ArtifactId(aDeliverable, aTeam));
		if (anArtifact == null) {
			return null;
		}
		return anArtifact.getId().getDTO();
	}

	/**
	 * The score is set on the entity and merged; nothing is flushed here, so the write happens
	 * whenever the persistence context flushes.
	 */
	@Override
	public void setArtifactScore(ArtifactIdDTO theArtifactIdDTO, Double theScore) throws InvalidArgumentException {
		System.out.println("Trying to set the artifact score of the artifact " + theArtifactIdDTO);
		ObjectUtility.isNull(theArtifactIdDTO);
		ObjectUtility.isNull(theScore);

		Artifact anArtifact = reconstructEntity(theArtifactIdDTO);
		ObjectUtility.isNull(anArtifact);

		System.out.println("Setup artifact score to " + theScore);
		anArtifact.setScore(theScore);

		System.out.println("Merging");
		em.merge(anArtifact);
		System.out.println("Returning.");
	}

	/**
	 * Collects ids through each artifact's full DTO, whereas getEntityIdDTOSet uses
	 * getId().getDTO(); both yield ArtifactIdDTO values, and duplicates collapse in the HashSet.
	 */
	@Override
	public Set<ArtifactIdDTO> getArtifactSetByDeliverable(DeliverableIdDTO theDeliverableIdDTO) throws InvalidArgumentException {
		ObjectUtility.isNull(theDeliverableIdDTO);
		Deliverable aDeliverable = deliverableManager.reconstructEntity(theDeliverableIdDTO);
		ObjectUtility.isNull(aDeliverable);

		Set<ArtifactIdDTO> aSet = new HashSet<ArtifactIdDTO>();
		for (Artifact anArtifact : aDeliverable.getArtifactSet()) {
			aSet.add(anArtifact.getDTO().getId());
		}
		return aSet;
	}

	/**
	 * Mirrors getArtifactSetByDeliverable, but walks the team's artifact collection instead.
	 */
	@Override
	public Set<ArtifactIdDTO> getArtifactSetByTeam(TeamIdDTO theTeamIdDTO) throws InvalidArgumentException {
		Team aTeam = teamManager.reconstructEntity(theTeamIdDTO);
		ObjectUtility.isNull(aTeam);

		Set<ArtifactIdDTO> aSet = new HashSet<ArtifactIdDTO>();
		for (Artifact anArtifact : aTeam.getArtifactSet()) {
			aSet.add(anArtifact.getDTO().getId());
		}
		return aSet;
	}
}
