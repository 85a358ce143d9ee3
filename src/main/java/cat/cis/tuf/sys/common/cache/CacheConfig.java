package cat.cis.tuf.sys.common.cache;

import cat.cis.tuf.interfaces.logging.Log;
import cat.cis.tuf.sys.common.logging.LogFactory;

import java.util.Properties;

/**
 * Reads cache sizing from Properties. Any missing or unparsable value falls back to its default.
 */
public class CacheConfig {
    private static final Log log = LogFactory.getLog(CacheConfig.class);

	public static final String KEY_INITIAL_CAPACITY = "cache.InitialCapacity";
	
	public static final String KEY_MAX_CAPACITY = "cache.MaxCapacity";

	public static final String KEY_MAX_INACTIVE_TIME = "cache.MaxInactiveTime";

    private static final Integer DEFAULT_INIT_CAPACITY = new Integer(128);
    private static final Integer DEFAULT_MAX_CAPACITY = new Integer(1024);
    /**
     * Default inactive time is 10 * 60 = 600.
     */
    private static final Integer DEFAULT_MAX_INACTIVE_TIME = new Integer(10 * 60);
	
	private int initialCapacity;
	private int maxCapacity;
	private int maxInactiveTime;
	
	
	/**
	 * There is no range check, so zero or negative values are stored as given.
	 */
	public CacheConfig (Properties props) 
	{
		this.setInitialCapacity(initIntProp(props, KEY_INITIAL_CAPACITY, DEFAULT_INIT_CAPACITY.toString()));
		this.setMaxCapacity(initIntProp(props, KEY_MAX_CAPACITY, DEFAULT_MAX_CAPACITY.toString()));
		this.setMaxInactiveTime(initIntProp(props, KEY_MAX_INACTIVE_TIME, DEFAULT_MAX_INACTIVE_TIME.toString()));
	}
	
	
	/**
	 * A missing key yields defValue. A value such as "abc", or a null props, is logged and also
	 * yields defValue. defValue itself must parse, or the fallback throws.
	 */
	private int initIntProp(Properties props, String key, String defValue) {
		try {
            // first get the key.  if not found, get the default and parse to int.  if error, get default and parse.
			return Integer.parseInt(props.getProperty(key, defValue));
		} catch (Throwable t) {
            log.warn("initIntProp -- Execption setting prop: '" + key + "'", t );
			return Integer.parseInt(defValue);
		}
	}
	

	/**
	 * @return Returns the initialCapacity.
	 */
	public int getInitialCapacity() {
		return initialCapacity;
	}
	/**
	 * @param initialCapacity The initialCapacity to set.
	 */
	public void setInitialCapacity(int initialCapacity) {
			this.initialCapacity = initialCapacity;

	}
	/**
	 * @return Returns the maxCapacity.
	 */
	public int getMaxCapacity() {
		return maxCapacity;
	}
	/**
	 * @param maxCapacity The maxCapacity to set.
	 */
	public void setMaxCapacity(int maxCapacity) {
			this.maxCapacity = maxCapacity;
	}
	/**
	 * @return Returns the maxInactiveTime.
	 */
	public int getMaxInactiveTime() {
		return maxInactiveTime;
	}
	/**
	 * @param maxInactiveTime The maxInactiveTime to set.
	 */
	public void setMaxInactiveTime(int maxInactiveTime) {
			this.maxInactiveTime = maxInactiveTime;
	}
}
