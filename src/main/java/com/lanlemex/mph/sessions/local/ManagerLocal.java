package com.lanlemex.mph.sessions.local;

import javax.ejb.Local;

import mph.beans.exceptions.InvalidArgumentException;

/**
 *  Interface for an extensible session for managing Entity Objects, they can be entities,
 *  in the jpa sense or DTO, i.e. Data Transfer Objects.
 * 
 *
 * @param <Entity> The type of the entities managed by the Manager.
 * @param <EntityId> The type of the entity IDs managed by the Manager.
 * @param <EntityDTO> The type of DTOs managed by the manager.
 * @param <EntityIdDTO> The type of ID DTOs managed by the manager.
 */
@Local
public interface ManagerLocal <Entity,EntityId,EntityDTO,EntityIdDTO>{
	
	/**
	 * Simple query to check if an entity exists from an id given.
	 * 
	 * @param theEntityId
	 * @return True if exists the entity with id theEntityId, false if doesn't exists.
	 */
	public boolean existsEntity(EntityId theEntityId)throws InvalidArgumentException ;
	
	/**
	 * Method for checking if an entity exists. If it doesn't the method would throw an InvalidArgumentException exception
	 * specifying that the entity doesn't exist.
	 * 
	 * @param theEntityId
	 * @throws InvalidArgumentException
	 */
	public void checkEntityExists(EntityId theEntityId)throws InvalidArgumentException;
	
	/**
	 * Used to reconstruct an entity object from its id dto. 
	 * 
	 * @param theEntityIdDTO The entity id dto
	 * @return The reference to the entity from the entity id dto given.
	 */
	public Entity reconstructEntity(EntityIdDTO theEntityIdDTO) throws InvalidArgumentException ;
	
	/**
	 * Gets the entity reference from a entity id reference.
	 * 
	 * @param theEntityId
	 * @throws InvalidArgumentException
	 */
	public Entity getEntity(EntityId theEntityId)throws InvalidArgumentException ;
	
	
	
	
}
