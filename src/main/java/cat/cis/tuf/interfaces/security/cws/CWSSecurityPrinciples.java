/*
 * Declares access to a subject's attributes as single or multiple string values stored under
 * string keys. The constants below name the keys that callers pass to these getters and setters.
 */
package cat.cis.tuf.interfaces.security.cws;

public interface CWSSecurityPrinciples {

    // principle keys
    public static final String UID = "uid";  
    public static final String COMMON_NAME = "cn";
    public static final String ORGANIZATION = "o";
    public static final String AFFILIATION_ORG_CODE = "cataffiliatedorgcode";
    public static final String AFFILIATION = "cataffiliation";
    public static final String AFFILIATION_CODE = "cataffiliationcode";
    public static final String CUPID = "catCUPID";
    public static final String DN = "DN";

    /**
     * Gets the value of key
     * @param key
     * @return
     */
    public abstract String getValue(String key);
    
    /**
     * Array form of getValue, for a key that may hold more than one value; setValues is its
     * counterpart.
     */
    public abstract String[] getValues(String key);

    public abstract void setValue(String key, String value);
    public abstract void setValues(String key, String[] value);    
}
