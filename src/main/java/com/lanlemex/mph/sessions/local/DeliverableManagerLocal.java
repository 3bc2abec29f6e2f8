/*
 * Local contract for deliverables: an existence check by entity key, the deliverable ids of a
 * project, one deliverable's DTO, and the deliverable entities of a project. The ProjectIdDTO form
 * serves callers that hold DTOs; the Project form serves beans that already hold the entity.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Deliverable;
import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.classids.DeliverableId;

import java.util.Set;

import javax.ejb.Local;

import mph.beans.dto.DeliverableDTO;
import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

@Local
public interface DeliverableManagerLocal extends ManagerLocal<Deliverable, DeliverableId, DeliverableDTO, DeliverableIdDTO> {

	public boolean existsDeliverable(DeliverableId theDeliverableId) throws InvalidArgumentException;

	public Set<DeliverableIdDTO> getDeliverableIdDTOSet(ProjectIdDTO theProjectIdDTO) throws InvalidArgumentException;

	public DeliverableDTO getDeliverableInfo(DeliverableIdDTO theDeliverableId) throws InvalidArgumentException;

	public Set<Deliverable> getDeliverableSet(Project theProject) throws InvalidArgumentException;
}
