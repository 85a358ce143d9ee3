/*
 * Implements CacheProvider on an OSCache Cache that uses the LRUCache algorithm. initialize must
 * run before any other call: it reads CacheConfig from the properties, builds the Cache at the
 * configured capacity, and attaches both listener classes to this provider's CacheStats. The
 * shorter getValue overloads fill in a provider that always yields null and a never-expiring
 * policy, then funnel into the four-argument form. When OSCache throws NeedsRefreshException, that
 * form ends in either putInCache (through addValue) or cancelUpdate. Either call releases the
 * update OSCache began for the key.
 */
package cat.cis.tuf.sys.common.cache.oscache;

import cat.cis.tuf.sys.common.cache.CacheConfig;
import cat.cis.tuf.sys.common.cache.CacheProvider;
import cat.cis.tuf.sys.common.cache.CacheStats;
import cat.cis.tuf.sys.common.cache.CacheValueProvider;
import cat.cis.tuf.sys.common.cache.ExpirationPolicy;
import cat.cis.tuf.sys.common.cache.NullCacheValueProvider;
import cat.cis.tuf.sys.common.cache.NullExpirationPolicy;
import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.CacheEntry;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.base.algorithm.LRUCache;
import com.opensymphony.oscache.base.events.CacheEntryEventListener;
import com.opensymphony.oscache.base.events.CacheMapAccessEventListener;

import java.util.Properties;

public class OSCacheProvider implements CacheProvider 
{
	
	/**
	 * The listeners write to this same object, and cancelUpdate also counts its failures here.
	 */
	private CacheStats stats = new CacheStats();

	private CacheConfig config;
	
	private Cache oscache;
	
	private CacheValueProvider nullProvider = new NullCacheValueProvider();
	
	private ExpirationPolicy nullExpPolicy = new NullExpirationPolicy(); 
	
	/**
	 * The capacity last applied to the Cache. It differs from the configured value after
	 * setMaxCapacity, and getConfiguration reports both.
	 */
	private int currCapacity;

	public void initialize(Properties props) 
	{
		this.setConfig(new CacheConfig(props));
		this.initOSCache();
	}

    private void initOSCache() 
    {
        
        CacheEntryEventListener cacheListener = new OSCacheEntryEventListener(this.getCacheStats());
		CacheMapAccessEventListener mapListener = new OSCacheMapAccessEventListener(this.getCacheStats());

		// Capacity comes from CacheConfig, which falls back to 1024 entries when the property is
		// missing or does not parse.
		this.setOscache ( new Cache(true,false, false, false, LRUCache.class.getName(),this.getConfig().getMaxCapacity()));
        this.getOscache().addCacheEventListener(cacheListener, CacheEntryEventListener.class);
		this.getOscache().addCacheEventListener(mapListener, CacheMapAccessEventListener.class);		
	    this.setCurrCapacity(this.getConfig().getMaxCapacity());

        
    }

    public Object getValue(String key) {
		return this.getValue(key, this.getNullValueProvider());
	}

	public Object getValue(String key, ExpirationPolicy expirationPolicy) {
		return this.getValue(key, this.getNullValueProvider(), expirationPolicy);
	}

	public Object getValue(String key, CacheValueProvider provider) {		
		return this.getValue(key, provider, this.getNullExpPolicy());		
	}

	public Object getValue(String key, CacheValueProvider provider, ExpirationPolicy policy) {
		Object val;
        try 
		{
            // Lifetime 0 becomes indefinite expiry, so under the default policy an entry never
            // goes stale by age.
            val = this.getOscache().getFromCache(key, this.translateToExpiry(policy.getLifetime()));
        } 
		catch (NeedsRefreshException nre) 
		{
			// No content means the key is absent, so the provider computes it. With the default
			// provider that gives null, and the update is cancelled.
			if (nre.getCacheContent() == null) 
			{
				val = this.provideNewValue(key, provider);                               
			}
            else if (policy.shouldRefresh(key, nre.getCacheContent()))
			{
				val = this.provideNewValue(key, provider);
            }
			else
			{			
				// The entry is past its lifetime, but the policy allows keeping it, so the stale
				// content is returned.
				val = nre.getCacheContent();
				
                // No new value will be put, so the update OSCache began for this key must be
                // released here.
                this.cancelUpdate(key, "getValue");				
            }
        }
		
		return val;
	}

	private int translateToExpiry(int lifetimeInSecs) 
	{
	    int expiry = lifetimeInSecs;

		// For example, lifetime 300 stays 300 seconds, and 0 becomes CacheEntry.INDEFINITE_EXPIRY;
		// any other value passes through unchanged.
		if (lifetimeInSecs == 0)
		{
			// if lifetime is 0, then use 'never expire' per OSCache
			expiry = CacheEntry.INDEFINITE_EXPIRY;
		}
		
	    return expiry;
	}

	/**
	 * A null from the provider is not cached. Instead the update is cancelled and null is
	 * returned. A runtime exception from the provider also cancels the update, then goes on to
	 * the caller.
	 */
	private Object provideNewValue(String key, CacheValueProvider provider) 
	{
		Object val;
		try
		{
			val = provider.getValue(key);
		}
		catch (RuntimeException e)
		{
			this.cancelUpdate (key, "provideNewValue");
			throw e;
		}
		
		if (val == null)
		{
			this.cancelUpdate (key, "provideNewValue");
		}
		else
		{
			// Storing the value also completes the update OSCache began in getFromCache.
			this.addValue(key, val);
		}
		
		return val;
	}

	public void addValue(String key, Object value) 
	{
		this.getOscache().putInCache(key, value);		
	}

	public void refresh() 
	{
		// nothing to be done ?
	}

	public int getSize() 
	{
		return this.getOscache().getSize();
	}

	public String getConfiguration() 
	{
		// For example, after setMaxCapacity(500) with the default config this reads "Configured
		// capacity=1024, Current capacity=500".
		return "Configured capacity="+this.getConfig().getMaxCapacity()+", Current capacity="+this.getCurrCapacity();
	}

	public CacheStats getCacheStats() 
	{
		return stats;
	}

	public CacheConfig getConfig() 
	{
		return config;
	}

	public void setConfig(CacheConfig config) 
	{
		this.config = config;
	}

	public Cache getOscache() 
	{
		return oscache;
	}

	public void setOscache(Cache oscache) 
	{
		this.oscache = oscache;
	}

	/**
	 * A key that is not there is left alone, since OSCache would still fire a removal event for it
	 * and so count a deletion.
	 */
	public Object removeValue(String key) 
	{
		// The lookup counts as a hit or a miss. A miss runs the null value provider, which cancels
		// the pending update.
		Object val = this.getValue(key);
		if (val != null)
		{
			this.getOscache().removeEntry(key);
		}
		return val;
	}

	private CacheValueProvider getNullValueProvider() 
	{
		return nullProvider;
	}

	private ExpirationPolicy getNullExpPolicy() 
	{
		return nullExpPolicy;
	}

	public void setMaxCapacity(int maxCapacity) 
	{
		// Only the live Cache is resized; CacheConfig keeps the value read from the properties.
		this.getOscache().setCapacity(maxCapacity);
		this.setCurrCapacity(maxCapacity);
	}

	/**
	 * @return Returns the currCapacity.
	 */
	public int getCurrCapacity()
	{
		return currCapacity;
	}
	
	/**
	 * @param currCapacity The currCapacity to set.
	 */
	private void setCurrCapacity(int currCapacity)
	{
		this.currCapacity = currCapacity;
	}

	private void cancelUpdate(String key, String method)
	{
        try
        {
    		// A failure is only counted, under a name such as "getValue:cancel failures", and is
    		// never rethrown, so the caller still gets its value.
    		this.getOscache().cancelUpdate(key);                
        }
        catch (Throwable t)
        {
            this.getCacheStats().incStat(method+":cancel failures");
        }
	}
}
