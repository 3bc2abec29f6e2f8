/*
 * Looks up a project's deliverables and turns them into DTOs for callers that only hold ID DTOs.
 * Single lookups go through searchUtility using a DeliverableId made of a Project entity plus a
 * deliverable name, so the DTO-based methods first ask projectManager to resolve the project.
 * Listing uses a query on the injected EntityManager. getEntity and reconstructEntity return null
 * for a missing deliverable, while getDeliverableInfo and checkEntityExists turn that null into an
 * InvalidArgumentException. Progress is traced with System.out.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Deliverable;
import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.classids.DeliverableId;

import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import mph.beans.dto.DeliverableDTO;
import mph.beans.dto.ids.DeliverableIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.exceptions.InvalidArgumentException;

import util.ObjectUtility;

@Stateless
public class DeliverableManager implements DeliverableManagerLocal{

	/**
	 * Container-managed persistence context for unit "mph"; only getDeliverableSet queries through
	 * it.
	 */
	@PersistenceContext(unitName = "mph")
	protected EntityManager em ;
	/**
	 * Resolves a ProjectIdDTO to the Project entity, which DeliverableId needs as its first part.
	 */
	@EJB
	private ProjectManagerLocal projectManager;
	/**
	 * Primary-key lookups; findOneEntity gives null when no row matches.
	 */
	@EJB
	private EntityUtilityLocal searchUtility;
	
	@Override
	public boolean existsDeliverable(DeliverableId theDeliverableId) throws InvalidArgumentException{
		// Gives the same answer as existsEntity: true only when getEntity finds a row.
		Deliverable aDeliverable = getEntity(theDeliverableId);
		if (aDeliverable == null) return false;
		return true;
	}
	
	
	@Override
	public Deliverable getEntity(DeliverableId theDeliverableId) throws InvalidArgumentException {
		
		ObjectUtility.isNull(theDeliverableId);
		System.out.println("Trying to get the deliverable with id: "+theDeliverableId);
	
		// Looks up by the composite id; a null result is logged and returned as is, not thrown.
		Deliverable aDeliverable = searchUtility.findOneEntity(Deliverable.class, theDeliverableId);
	
		if(aDeliverable!=null){
			System.out.println("Succesfully got the deliverable with id: "+theDeliverableId);
		}else{
			System.out.println("Can't  find the deliverable with id: "+theDeliverableId);
		}
		return aDeliverable;
		
	}

	
	@Override
	public Deliverable reconstructEntity(DeliverableIdDTO theDeliverableIdDTO) throws InvalidArgumentException {
		
		ObjectUtility.isNull(theDeliverableIdDTO);
		// The project is resolved first because the deliverable key holds the Project entity, not
		// its DTO.
		Project aProject = projectManager.reconstructEntity(theDeliverableIdDTO.getProjectId());
		// Null when the project has no deliverable with that name.
		Deliverable aDeliverable = searchUtility.findOneEntity(Deliverable.class, new DeliverableId(aProject,theDeliverableIdDTO.getDeliverableName()));
		return aDeliverable;
	}
	
	
	/**
	 * Get the unique ids of the deliverables of a project. n.b. The ids are unique because inside the same project, 
	 * it's forbidden to have two or more deliverable with the same name.
	 */
	@Override
	public Set<DeliverableIdDTO> getDeliverableIdDTOSet(ProjectIdDTO theProjectIdDTO) throws InvalidArgumentException {
		
		ObjectUtility.isNull(theProjectIdDTO);
		System.out.println("Trying to get the deliverable id dto set for the project: "+theProjectIdDTO);
		Project aProject = projectManager.reconstructEntity(theProjectIdDTO);
		Set<Deliverable> theDeliverableSet = this.getDeliverableSet(aProject);
		Set<DeliverableIdDTO> theDeliverableIdDTOSet = new HashSet<DeliverableIdDTO>();
		DeliverableIdDTO aDeliverableId = null; 
		System.out.println("Building the id dto set");
		for (Deliverable aDeliverable : theDeliverableSet) {
			// A null id DTO aborts the whole call with an exception, so callers never get a
			// partial set.
			aDeliverableId = aDeliverable.getId().getDTO();
			if( aDeliverableId == null){
				throw new InvalidArgumentException("Internal error database.");
			}
			theDeliverableIdDTOSet.add(aDeliverableId);
		}
		System.out.println("Returning the deliverable id dto set for the project: "+theProjectIdDTO);
		return theDeliverableIdDTOSet;
	}
	
	
	@Override
	public DeliverableDTO getDeliverableInfo(DeliverableIdDTO theDeliverableId) throws InvalidArgumentException {
		
		ObjectUtility.isNull(theDeliverableId);
		System.out.println("Trying to get the deliverable DTO for the deliverable with id: "+theDeliverableId);
		//take the deliverable
		Deliverable aDeliverable = reconstructEntity(theDeliverableId);
		if(aDeliverable == null)throw new InvalidArgumentException("The deliverable you've searched for ("+theDeliverableId+") doesn't exists");
		System.out.println("Creating some data structures for creating the deliverable DTO");
		// The caller's id DTO is reused as the DTO's id rather than rebuilt from the entity.
		DeliverableDTO aDeliverableDTO = new DeliverableDTO(theDeliverableId,aDeliverable.getDeadline(),aDeliverable.getDescription(),aDeliverable.getPenalty());
		System.out.println("Created the deliverable DTO. Returning the deliverable DTO");
		return aDeliverableDTO;
	}

	
	/**
	 * Gets all the deliverables belonging to a project.
	 */
	@Override
	public Set<Deliverable> getDeliverableSet(Project theProject) throws InvalidArgumentException {
		
		// Hibernate-style query without a SELECT clause; it filters on the project id nested
		// inside the deliverable's composite key.
		Query q = em.createQuery("FROM Deliverable d WHERE d.id.project.id = :n");
		// theProject is dereferenced directly, so callers must pass a resolved, non-null project.
		q.setParameter("n",theProject.getId());
		Set<Deliverable> theDeliverableSet = new HashSet<Deliverable>();
		System.out.println("Getting the deliverable set for the project selected");
		// An empty result list yields an empty set, never null.
		for (Object d : q.getResultList()) {
			theDeliverableSet.add((Deliverable) d);
		}
		System.out.println("Deliverable set cardinality: "+theDeliverableSet.size());
		return theDeliverableSet;
		
	}


	@Override
	public boolean existsEntity(DeliverableId theEntityId)throws InvalidArgumentException {
		
		Deliverable aDeliverable = getEntity(theEntityId);
		if (aDeliverable == null) {
			System.out.println("Deliverable doesn't exist");
			return false;
		}
		System.out.println("Deliverable exists");
		return true;
	}


	@Override
	public void checkEntityExists(DeliverableId theEntityId) throws InvalidArgumentException {
		
		// Turns a false from existsEntity into an exception, so callers can use this method as a
		// guard.
		if(!existsEntity(theEntityId))throw new InvalidArgumentException("The deliverable you've searched for ("+theEntityId+") doesn't exists");
		return;
		
	}
	

}
