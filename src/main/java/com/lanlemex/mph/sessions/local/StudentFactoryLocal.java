/*
 * Exposes the user registration contract unchanged as a local EJB view.
 */
package com.lanlemex.mph.sessions.local;

import javax.ejb.Local;

@Local
public interface StudentFactoryLocal extends UserFactoryLocal {

}
