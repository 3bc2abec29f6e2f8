package com.lanlemex.mph.sessions.local;

import javax.ejb.Local;

/**
 *          
 *          Factory local interface for creating/register a professor.
 *
 */
@Local
public interface ProfessorFactoryLocal extends UserFactoryLocal {
	//no more methods
}
