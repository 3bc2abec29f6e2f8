package com.lanlemex.mph.sessions.local;

import java.sql.Date;

import javax.ejb.Local;
import javax.persistence.EntityManager;

import mph.beans.exceptions.InvalidArgumentException;

/**
 * 
 * Support local interface for utility functionalities of Beans.
 * 
 *
 */
@Local
public interface EntityUtilityLocal {
	/**
	 * Find the entity instance of a class given its id.
	 * 
	 * N.B. Works fine with classes with just one column as primary key. If you
	 * need to find an entity by an instance of a class which has more fields as
	 * primary keys, you have to override the method in that class.
	 * 
	 * 
	 * @return The entity instance differently is null if it wasn't found.
	 * @throws InvalidArgumentException
	 * 
	 */
	public <T> T findOneEntity(Class<T> theClass, Object theId)throws InvalidArgumentException;
	
	/**
	 * Get the server time as standardized java.sql.Date.
	 */
	public Date getServerTimestamp();
	
	/**
	 * Returns the entity manager behind this utility, for callers that need queries beyond a
	 * lookup by a single id.
	 */
	public EntityManager getEntityManager();
	

}
