/*
 * Declares looking up a Log either by a name or by a class.
 */
package cat.cis.tuf.interfaces.logging;

public interface LogFactory {


	public Log getLog(String name);

	public Log getLog(Class clazz);	

}
