/*
 * Runs an artifact's life through the embedded container: a student uploads, replaces and reads
 * it, a professor scores it, and ArtifactManagerLocal downloads and lists it. A second test checks
 * that an upload for an unknown deliverable is refused and stores nothing. Each test makes its own
 * users and project through ContainerTestBase.
 */
package com.lanlemex.mph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.lanlemex.mph.sessions.local.ArtifactManagerLocal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.Set;

import mph.beans.dto.ArtifactDTO;
import mph.beans.dto.IncomingFileDTO;
import mph.beans.dto.OutcomingFileDTO;
import mph.beans.dto.ids.ArtifactIdDTO;
import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.dto.ids.TeamIdDTO;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.sessions.ProfessorManagerRemote;
import mph.beans.sessions.StudentManagerRemote;

import org.junit.Test;

public class ArtifactJobsTest extends ContainerTestBase {

	/**
	 * A fresh temporary directory on each call lets files share names without clashing, and keeps
	 * the exact name the download must return.
	 */
	private static File file(String theName, byte[] theContent) throws Exception {
		File aFile = new File(Files.createTempDirectory("upload").toFile(), theName);
		Files.write(aFile.toPath(), theContent);
		return aFile;
	}

	@Test
	public void uploadsReplacesScoresAndListsATeamsArtifact() throws Exception {
		ProfessorManagerRemote aProfessor = professor(unique("prof"));
		ProjectIdDTO aProjectId = project(aProfessor, 1);
		StudentManagerRemote aStudent = student(unique("stud"));
		TeamIdDTO aTeamId = aStudent.createTeam(aProjectId, "Alpha");
		DeliverableIdDTO aDeliverableId = new DeliverableIdDTO(aProjectId, "D1");
		ArtifactManagerLocal anArtifacts = bean("ArtifactManager", ArtifactManagerLocal.class);
		// Before any upload, the lookup by deliverable and team gives null.
		assertNull(anArtifacts.getArtifact(aDeliverableId, aTeamId));

		byte[] aContent = new byte[20000];
		// A fixed seed makes the 20000 bytes the same on every run.
		new Random(7).nextBytes(aContent);
		OutcomingFileDTO aFile = new OutcomingFileDTO(file("report.pdf", aContent));
		ArtifactIdDTO anId = aStudent.uploadArtifact(aTeamId, aDeliverableId, aFile);
		// Once the upload is done, the exported stream can no longer be read.
		assertThrows(IOException.class, () -> aFile.exportInUpload().available());
		assertEquals(new ArtifactIdDTO(aDeliverableId, aTeamId), anId);
		IncomingFileDTO aDownload = anArtifacts.downloadArtifact(anId);
		assertEquals("report.pdf", aDownload.getFileName());
		assertArrayEquals(aContent, aDownload.getContent());
		ArtifactDTO anInfo = aStudent.getArtifactInfo(anId);
		assertEquals("report.pdf", anInfo.getFileName());
		// The submission is dated today, which day(0) gives.
		assertEquals(day(0), anInfo.getSubmissionDate());
		assertNull(anInfo.getScore());

		// A second upload for the same pair replaces both name and content under the same key.
		aStudent.uploadArtifact(aTeamId, aDeliverableId, new OutcomingFileDTO(file("final.txt", "second".getBytes())));
		aDownload = anArtifacts.downloadArtifact(anId);
		assertEquals("final.txt", aDownload.getFileName());
		assertEquals("second", new String(aDownload.getContent()));

		aProfessor.setArtifactScore(anId, 27.5);
		// A delta of 0 demands the exact score back.
		assertEquals(27.5, aStudent.getArtifactInfo(anId).getScore(), 0);
		assertEquals(anId, anArtifacts.getArtifact(aDeliverableId, aTeamId));
		assertEquals(Set.of(anId), anArtifacts.getArtifactSetByDeliverable(aDeliverableId));
		assertEquals(Set.of(anId), anArtifacts.getEntityIdDTOSet(aDeliverableId));
		assertEquals(Set.of(anId), anArtifacts.getArtifactSetByTeam(aTeamId));
	}

	@Test
	public void refusesAnUploadForADeliverableThatDoesNotExist() throws Exception {
		ProjectIdDTO aProjectId = project(professor(unique("prof")), 1);
		StudentManagerRemote aStudent = student(unique("stud"));
		TeamIdDTO aTeamId = aStudent.createTeam(aProjectId, "Alpha");
		OutcomingFileDTO aFile = new OutcomingFileDTO(file("a.txt", "a".getBytes()));
		// project() creates only D1 and D2, so D9 does not exist.
		assertThrows(InvalidArgumentException.class, () -> aStudent.uploadArtifact(aTeamId, new DeliverableIdDTO(aProjectId, "D9"), aFile));
		// The refused upload left no artifact for the team.
		assertEquals(Set.of(), bean("ArtifactManager", ArtifactManagerLocal.class).getArtifactSetByTeam(aTeamId));
	}
}
