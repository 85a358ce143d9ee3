/*
 * Declares access to a token, validation of a token string, and values looked up by key.
 */
package cat.cis.tuf.interfaces.security.cws;

public interface CWSSecurityCredentials  {
    
    public String getToken();
    
    public boolean validate(String token);    

    public String getValue(String key);
    
}
