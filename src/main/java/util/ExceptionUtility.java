/*
 * Prints a caught exception's simple class name and its message to standard output.
 */
package util;

public final class ExceptionUtility {

	private ExceptionUtility() {
	}

	public static void showCaughtException(Exception theException) {
		System.out.println("Caught " + theException.getClass().getSimpleName() + ": " + theException.getMessage());
	}
}
