package cat.cis.tuf.sys.common.util;

import cat.cis.tuf.interfaces.logging.Log;
import cat.cis.tuf.sys.common.logging.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility methods
 */
public class TUFSysUtils {

	private final static Log log = LogFactory.getLog(TUFSysUtils.class);
	
	private final static TUFSysUtils INSTANCE = new TUFSysUtils();
	
	private final static String TUF_JVM_DIR_ROOT_KEY = "tuf.jvmFiles.rootDirectory";
	
	private String jvmFileDirRoot = null;
	
	private TUFSysUtils(){
		// private constructor
	}
	
	/**
	 * All callers share this single instance and its cached root directory.
	 */
	public static TUFSysUtils getInstance(){
		return INSTANCE;
	}

	private ClassLoader getClassLoader() {

		// A class loaded by the bootstrap loader reports a null loader, so the system loader is
		// used instead.
		ClassLoader cl = this.getClass().getClassLoader();

		if (cl == null) {
			cl = ClassLoader.getSystemClassLoader();
		}

		return cl;
	}
	
	private String getFixedUpResourceName( String resourceName ){
		
		String propFileName = resourceName;
		
		// Appends ".properties" unless a dot appears after the first character: "app" becomes
		// "app.properties", "a.b" stays as is, and ".cfg" becomes ".cfg.properties".
		if ( resourceName.indexOf('.') <= 0 ){
			propFileName = resourceName + ".properties";
		}
		return propFileName;
	}
	
	public String getJvmDirRoot(){

		// Computed once and cached, so later changes to the system property are not seen by this
		// instance.
		if ( jvmFileDirRoot == null ){
			
			StringBuffer sb = new StringBuffer();
			sb.append( System.getProperty(TUF_JVM_DIR_ROOT_KEY) );
			sb.append( File.separator );
			jvmFileDirRoot = sb.toString();
		}
			
		return jvmFileDirRoot;	
	}
	
	public Properties getProperties(String resourceName) {
		
		Properties props = null;
		
		// is the properties stored in the JVM properties directory?
		props = getPropertiesFromJvmDirRoot( resourceName );
		if ( props != null ){
			return props;
		}
		
		// try to find properties using the classloader
		if ( resourceName != null && ! resourceName.startsWith("/")){
			props = getPropertiesFromClassLoader( "/" + resourceName );
			if ( props != null )  {
				return props; 
			}
		}
		
		props = getPropertiesFromClassLoader( resourceName );
		if ( props != null ){
			return props; 
		}

		// Now try it with ResourceBundle apis
		return getPropertiesFromResourceBundle( resourceName );
	}

	private Properties getPropertiesFromClassLoader( String resourceName ){
		
		Properties properties = null;
		
		String propFileName = getFixedUpResourceName(resourceName);
		
		try {
			Properties loaded = new Properties(); 
			// A missing resource yields a null URL, and content that is not a stream fails the
			// cast. The Throwable catch turns both into a null result so the caller tries the next
			// source.
			InputStream in = (InputStream) getClassLoader().getResource(propFileName).getContent();
			try {
				loaded.load(in);
			}
			finally {
				in.close();
			}
			properties = removeWhitespace(loaded);
		}
		catch (Throwable t) {
			log.debug( "Unable to get properties='" + resourceName + "' in getPropertiesFromClassLoader()", t);
		}
		return properties;		
	}
	
	private Properties getPropertiesFromJvmDirRoot( String resourceName ){

		Properties properties = null;
		
		String propFileName = getFixedUpResourceName(resourceName);
		
		File propFile = getTempDirFile( propFileName );
		
		if ( propFile.exists() ){
		
			FileInputStream fStream = null;
			
			try {
				fStream = new FileInputStream(propFile);
				Properties loaded = new Properties();
				loaded.load(fStream);
				properties = removeWhitespace(loaded);
			}
			catch (IOException ioe) {
				log.debug( "TUFSysUtils.getPropertiesFromJvmDirRoot, Could not read file " + propFile.getName(), ioe );
			}
			finally {
				if (fStream != null) {
					try {
						fStream.close();
					}
					catch (IOException ioe) {
						log.debug( "TUFSysUtils.getPropertiesFromJvmDirRoot, Unable to close input file stream " + propFile.getName(), ioe );
					}
				}
			}
		}
		
		return properties;		
	}

	private Properties getPropertiesFromResourceBundle( String resourceName ){
		
		Properties props = null;
		try {
			String key = null;
			String value = null;
			ResourceBundle bundle = ResourceBundle.getBundle(resourceName);
			Enumeration keys = bundle.getKeys();
			props = new Properties();

			while (keys.hasMoreElements()) {
				key = (String) keys.nextElement();
				// Uses the bare base name rather than the ".properties" form. Values are trimmed
				// to match the other sources, and a bundle with no keys gives an empty, non-null
				// result.
				value = bundle.getString(key).trim();
				props.put(key, value);
			}
		}
		catch (MissingResourceException mre) {
			log.debug( "Unable to get resource='" + resourceName + "' in getPropertiesFromResourceBundle()", mre );
		}
		return props;
	}

	
	/**
	 * Returns file located within the properties directory
	 * @return File
	 */
	private File getTempDirFile( String fileNameWithExtension ){
		return new File( getTempPropertyDir(), fileNameWithExtension );
	}
	
	/**
	 * Returns properties directory in the JVM files root directory
	 * @return String
	 */
	private String getTempPropertyDir(){
		
		StringBuffer sb = new StringBuffer();
		sb.append( getJvmDirRoot() );
		// The root already ends with a separator, so a root of "/opt/tuf" gives
		// "/opt/tuf/properties".
		sb.append( "properties" );
		return sb.toString();
	}
	
	/**
	 * Locates and returns file system path for the specified resource name.   Checks in the JVM properties directory first
	 * then falls back to checking for resource in the CLASSPATH.
	 * 
	 * If resourceName has no '.' after its first character, '.properties' is appended to it.
	 * 
	 * @param resourceName a name of a resource, with or without extension.
	 * @return file system path of the resource, or null if not found
	 */
	public String locateResource( String resourceName ){

		String result = null;
		String resNameWithExtension = getFixedUpResourceName(resourceName);

		File tmpFile = getTempDirFile( resNameWithExtension );
		if ( tmpFile.exists() ){
			result = tmpFile.getAbsolutePath();
		}
		else {
			URL url = getClassLoader().getResource(resNameWithExtension);
			if( url != null ){
				// Decoding turns URL escapes back into path characters, for example "%20" into a
				// space.
				result =  URLDecoder.decode(url.getFile());
			}
		}
		return result;
	}
	
	public URL locateURL( String resourceName ){

		URL result = null;

		// Null input returns null here, before the name is changed.
		if ( resourceName == null ){
			return result;
		}
		String resNameWithExtension = getFixedUpResourceName(resourceName);

		File tmpFile = getTempDirFile( resNameWithExtension );
		if ( tmpFile.exists() ){
			try {
				result = tmpFile.toURL();
			}
			catch (MalformedURLException e) {
				result = null;
			}
		}
		else {
			result = getClassLoader().getResource(resNameWithExtension);
		}
		return result;
	}
	
	/**
	 * Parse a String into tokens using the defined delimeter.  
	 * Multiple delimiters are allowed .
	 * @param str
	 * @param delim defined delimiters to separate the tokenized String argument
	 * @return Enumeration of parsed tokens in the tokenized String argument
	 */
	public Enumeration parseList(String str, String delim) {
			Vector v = new Vector();

			// Each character of delim is its own delimiter, and adjacent delimiters give no empty
			// tokens: "a,,b;c" with ",;" gives a, b, c.
			StringTokenizer st = new StringTokenizer(str, delim);

			while (st.hasMoreTokens()) {
				v.addElement(st.nextToken());
			}
			return v.elements();
	}

	/**
	 * The primary purpose is to strip any whitespace from the front and end of
	 * encoded string values. Many string values (esp. looked up from I18N
	 * resource files) are accompanied by leading spaces or DOS chars - this
	 * method is a simple way to remove all that.
	 * 
	 * @param props Properties containing any type of garbage
	 * @return (supposedly) cleaned properties
	 */
	private Properties removeWhitespace(Properties props) {

		Properties result = null;
		if ( props != null ){
			result = new Properties();
			String key = null;
			Enumeration keys = props.keys();
			while (keys.hasMoreElements()) {
				key = (String) keys.nextElement();
				// Only values are trimmed; keys are copied unchanged.
				result.put( key, props.getProperty(key).trim() );
			}
		}
		return result;
	}
}
