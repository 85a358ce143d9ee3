/*
 * Base for checked exceptions that may wrap another throwable, the target. When a target is set,
 * getMessage, toString and the stack-trace printers report the target in place of this exception,
 * with toString and the stream printers adding this class's name first, and getRootException walks
 * nested wrappers to the innermost cause.
 */
package cat.cis.tuf.sys.common.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class TUFException extends Exception
{
    /**
     * Wrapped cause; while null, every override falls back to Throwable's own behaviour.
     */
    private Throwable target = null;

    protected TUFException()
    {
        super();
    }

    protected TUFException(String s)
    {
        super( s );
    }

    protected TUFException(Throwable target)
    {
        super();
        this.target = target;
    }

    protected TUFException(Throwable target, String s)
    {
        super( s );
        this.target = target;
    }

    /**
     * With a target set, the target's message is returned and any message passed to the
     * constructor is not shown.
     */
    public String getMessage()
    {
        if ( target != null )
            return target.getMessage();
        else
            return super.getMessage();
    }

    public Throwable getTargetException()
    {
        return target;
    }

    /**
     * Prints only the target's trace to System.err, without this class's name, unlike the stream
     * overloads below.
     */
    public void printStackTrace()
    {
        if ( target != null )
            target.printStackTrace( System.err );
        else
            super.printStackTrace();
    }

    public void printStackTrace(PrintStream ps)
    {
        // Locking the stream keeps the name prefix and the target's trace together for other
        // writers that also lock it.
        synchronized (ps)
        {
            if ( target != null )
            {
                ps.print( getClass().getName() );
                ps.print( ": " );
                target.printStackTrace( ps );
            }
            else
                super.printStackTrace( ps );
        }
    }

    public void printStackTrace(PrintWriter pw)
    {
        synchronized (pw)
        {
            if ( target != null )
            {
                pw.print( getClass().getName() );
                pw.print( ": " );
                target.printStackTrace( pw );
            }
            else
                super.printStackTrace( pw );
        }
    }

    public String toString()
    {
        if ( target != null )
        {
            StringBuffer sb = new StringBuffer();
            sb.append( getClass().getName() );
            sb.append( ": " );
            sb.append( target.toString() );
            return sb.toString();
        }
        else
            return super.toString();
    }

    /**
     * Recurses while each target is itself a TUFException, and a target of any other type ends the
     * walk through the failed cast; e.g. a TUFException wrapping another that wraps an IOException
     * returns the IOException.
     */
    public Throwable getRootException()
    {
        if ( target==null )
            return this;
        else
        {
            try
            {
                return ((TUFException) target).getRootException();
            }
            catch (ClassCastException cce)
            {
                return target;
            }

        }
    }

}
