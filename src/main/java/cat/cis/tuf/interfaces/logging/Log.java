/*
 * Declares debug and warn calls, each pairing a message with a Throwable.
 */
package cat.cis.tuf.interfaces.logging;

/**
 * A named logger, handed out by a LogFactory.
 */
public interface Log {

	public void debug(String message, Throwable t);

	public void warn(String message, Throwable t);

}
