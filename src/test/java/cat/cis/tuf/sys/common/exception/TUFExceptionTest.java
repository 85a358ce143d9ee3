/*
 * Tests that a TUFException built around a target takes its message, its text and its stack trace
 * header from that target. Also checks that getRootException walks nested targets down to the
 * innermost one, and returns the exception itself when it has no target.
 */
package cat.cis.tuf.sys.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class TUFExceptionTest {

	/**
	 * Exposes TUFException's three constructors to the tests.
	 */
	static class TestException extends TUFException {
		TestException(String s) {
			super(s);
		}

		TestException(Throwable target) {
			super(target);
		}

		TestException(Throwable target, String s) {
			super(target, s);
		}
	}

	@Test
	public void messageAndTraceComeFromTheTarget() {
		TestException e = new TestException(new IllegalStateException("boom"), "own");
		// The message given with the target ("own") is not what getMessage returns.
		assertEquals("boom", e.getMessage());
		String name = TestException.class.getName();
		assertEquals(name + ": java.lang.IllegalStateException: boom", e.toString());

		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		assertTrue(out.toString().startsWith(name + ": java.lang.IllegalStateException: boom"));
	}

	@Test
	public void rootExceptionIsTheInnermostTarget() {
		IOException io = new IOException("io");
		assertSame(io, new TestException(new TestException(io)).getRootException());

		TestException alone = new TestException("alone");
		assertSame(alone, alone.getRootException());
	}
}
