/*
 * Configures and boots an embedded EJB container for the mph module, registers a shutdown hook
 * that closes it, and then blocks the main thread forever so that the process keeps serving until
 * it is stopped.
 */
package com.lanlemex.mph;

import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;

/**
 * Starts the embedded EJB container with this module and serves its remote interfaces on
 * ejbd://127.0.0.1:4201 until stopped. The data lives in the HSQLDB file database data/mph.
 */
public final class Server {

	private Server() {
	}

	public static void main(String[] theArguments) throws InterruptedException {
		Properties p = new Properties();
		// The key mphDatabase declares a DataSource resource, and the dotted keys below set its
		// JDBC driver and URL.
		p.put("mphDatabase", "new://Resource?type=DataSource");
		p.put("mphDatabase.JdbcDriver", "org.hsqldb.jdbcDriver");
		p.put("mphDatabase.JdbcUrl", "jdbc:hsqldb:file:data/mph");
		p.put("openejb.embedded.remotable", "true");
		p.put("ejbd.bind", "127.0.0.1");
		p.put("ejbd.port", "4201");
		EJBContainer aContainer = EJBContainer.createEJBContainer(p);
		// Since main never returns normally, this hook is what closes the container when the JVM
		// shuts down, for example on Ctrl+C.
		Runtime.getRuntime().addShutdownHook(new Thread(aContainer::close));
		System.out.println("The server is ready on ejbd://127.0.0.1:4201");
		// Joining the current thread waits on itself and never returns.
		Thread.currentThread().join();
	}
}
