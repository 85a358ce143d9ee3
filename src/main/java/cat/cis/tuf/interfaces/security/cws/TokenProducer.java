/*
 * Declares building a security subject from uid, common name, organization, affiliation and
 * affiliation code plus an array of further inputs; failures surface as TUFException.
 */
package cat.cis.tuf.interfaces.security.cws;

import cat.cis.tuf.sys.common.exception.TUFException;

import java.util.Properties;

public interface TokenProducer {

	public void initialize(Properties props);
	
	public CWSSecuritySubject createSubject(
							String uid, 
							String cn, 
							String o, 
							String affiliation, 
							String affCode, 
							String[] convertFrom)  throws TUFException;

}
