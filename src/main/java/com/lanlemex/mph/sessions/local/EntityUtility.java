/*
 * Stateless helper that shares the mph persistence context with other beans: it offers a
 * null-checked find by class and key, today's server date, and the EntityManager itself.
 */
package com.lanlemex.mph.sessions.local;

import java.sql.Date;
import java.time.LocalDate;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import mph.beans.exceptions.InvalidArgumentException;

import util.ObjectUtility;

@Stateless
public class EntityUtility implements EntityUtilityLocal {

	@PersistenceContext(unitName = "mph")
	private EntityManager em;

	@Override
	public <T> T findOneEntity(Class<T> theClass, Object theId) throws InvalidArgumentException {
		ObjectUtility.isNull(theClass);
		ObjectUtility.isNull(theId);
		// Returns null when no row matches the key, as EntityManager.find does.
		return em.find(theClass, theId);
	}

	/**
	 * Today on the server, without the time of day.
	 */
	@Override
	public Date getServerTimestamp() {
		return Date.valueOf(LocalDate.now());
	}

	@Override
	public EntityManager getEntityManager() {
		return em;
	}
}
