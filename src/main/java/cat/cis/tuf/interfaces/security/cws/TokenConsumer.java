/*
 * Declares turning a token, plus uid, common name, organization and extra values, into a security
 * subject; failures surface as TUFException.
 */
package cat.cis.tuf.interfaces.security.cws;

import cat.cis.tuf.sys.common.exception.TUFException;

import java.util.Properties;

public interface TokenConsumer {

	public void initialize(Properties props);
	
	public CWSSecuritySubject parseToken(String token,
			String uid,
			String cn,
			String o,
			String[] values
			) throws TUFException;
}
