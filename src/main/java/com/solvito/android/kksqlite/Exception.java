/*
 * The package's checked exception. Inside this package the simple name Exception means this class.
 */
package com.solvito.android.kksqlite;

public class Exception extends java.lang.Exception
{
    private static final long serialVersionUID = 2697488517148897221L;

    public Exception(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }

    public Exception(final String msg)
    {
        super(msg);
    }
}
