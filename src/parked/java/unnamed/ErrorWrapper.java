/*
 * Wraps a non-null Throwable as a Result and rejects null when it is constructed.
 */
package unnamed;

public final class ErrorWrapper extends Result
{
	public final Throwable error;
	
	public ErrorWrapper (Throwable error)
	{
		if (error == null) throw new NullPointerException ("Null error");
		this.error = error;
	}
	
	@Override public final Throwable error () { return error; }
	
	@Override public final boolean equals (Object o)
	{
		if (o == this) return true;
		else if (o instanceof Result)
		{
			Result other = (Result)o;
			// Any Result is equal to this one when its error() equals this error, whatever its
			// concrete class.
			return this.error.equals(other.error());
		}
		else return false;
	}
	@Override public final int hashCode () { return (error.hashCode() ^ 1000003); }
	@Override public final String toString () { return "ErrorWrapper{error=" + error + "}";	}
}
