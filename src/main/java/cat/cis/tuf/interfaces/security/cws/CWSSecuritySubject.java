/*
 * Groups the principles object and the credentials object of one security subject.
 */
package cat.cis.tuf.interfaces.security.cws;

public interface CWSSecuritySubject {

	public CWSSecurityPrinciples getPrinciples();
	
	public CWSSecurityCredentials getCredentials();
	
}
