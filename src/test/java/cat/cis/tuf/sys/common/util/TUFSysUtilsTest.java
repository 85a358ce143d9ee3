/*
 * Tests how TUFSysUtils finds named properties: as a file in the properties folder under the
 * directory set by the tuf.jvmFiles.rootDirectory system property, on the class path, or as a
 * resource bundle, with values trimmed. Also checks that it locates such files as paths or URLs,
 * and splits delimited lists.
 */
package cat.cis.tuf.sys.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.ListResourceBundle;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TUFSysUtilsTest {

	/** A resource bundle that exists only as a class. */
	public static class Bundle extends ListResourceBundle {
		protected Object[][] getContents() {
			// The padded value checks that bundle values are trimmed too.
			return new Object[][] {{"colour", " blue "}};
		}
	}

	@ClassRule
	public static TemporaryFolder root = new TemporaryFolder();

	static File appFile;

	static TUFSysUtils utils = TUFSysUtils.getInstance();

	@BeforeClass
	public static void writeRoot() throws IOException {
		// the root is read once, so it is set before the first lookup
		System.setProperty("tuf.jvmFiles.rootDirectory", root.getRoot().getPath());
		// Trailing spaces survive Properties.load, so expecting plain "value" shows that the
		// utility trims them.
		appFile = new File(root.newFolder("properties"), "app.properties");
		FileWriter out = new FileWriter(appFile);
		out.write("key =  value  \n");
		out.close();
	}

	@Test
	public void propertiesFromRootClassPathAndBundle() {
		assertEquals("value", utils.getProperties("app").getProperty("key"));
		// Expects a classpathtest.properties resource on the test class path.
		assertEquals("hello", utils.getProperties("classpathtest").getProperty("greeting"));
		assertEquals("blue", utils.getProperties(Bundle.class.getName()).getProperty("colour"));
		assertNull(utils.getProperties("nothere"));
	}

	@Test
	public void locatesFilesUnderTheRootThenOnTheClassPath() throws Exception {
		assertEquals(appFile.getAbsolutePath(), utils.locateResource("app"));
		assertEquals(appFile.getAbsoluteFile(), new File(utils.locateURL("app").toURI()));
		assertTrue(utils.locateResource("classpathtest").endsWith("classpathtest.properties"));
		assertTrue(utils.locateURL("classpathtest").getPath().endsWith("classpathtest.properties"));
		assertNull(utils.locateResource("nothere"));
		// A null name gives null instead of throwing.
		assertNull(utils.locateURL(null));
	}

	@Test
	public void parseListSplitsOnEachDelimiter() {
		// Either delimiter character splits, and adjacent delimiters yield no empty token.
		assertEquals(Arrays.asList(new String[] {"a", "b", "c"}),
				Collections.list(utils.parseList("a,,b;c", ",;")));
	}
}
