/*
 * Joins token consuming and producing in one type, with a separate name for each role.
 */
package cat.cis.tuf.interfaces.security.cws;

import java.util.Properties;

public interface SecurityProvider extends TokenConsumer, TokenProducer {

	public void initialize(Properties props) ;
	
	public String getConsumerName() ;
	
	public String getProducerName();	
	
}
