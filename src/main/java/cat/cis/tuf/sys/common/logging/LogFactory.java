/*
 * Adapts java.util.logging to Log. Each Log wraps the Logger named after the given class, so
 * handlers added to that Logger receive its records.
 */
package cat.cis.tuf.sys.common.logging;

import cat.cis.tuf.interfaces.logging.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands out Logs that write through java.util.logging under the class's name: debug at FINE,
 * warn at WARNING.
 */
public class LogFactory {

	public static Log getLog(Class clazz) {
		// Logger.getLogger returns one shared instance per name, so every Log for a class shares
		// its level and handlers.
		final Logger logger = Logger.getLogger(clazz.getName());
		return new Log() {
			public void debug(String message, Throwable t) {
				logger.log(Level.FINE, message, t);
			}

			public void warn(String message, Throwable t) {
				logger.log(Level.WARNING, message, t);
			}
		};
	}
}
