/*
 * Lifetime 0, which OSCacheProvider turns into never-expire, and never asks for refresh.
 */
package cat.cis.tuf.sys.common.cache;

public class NullExpirationPolicy implements ExpirationPolicy {

	public int getLifetime() {
		return 0;
	}

	public boolean shouldRefresh(String key, Object value) {
		return false;
	}

}
