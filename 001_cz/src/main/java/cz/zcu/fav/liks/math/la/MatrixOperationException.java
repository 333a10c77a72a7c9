package cz.zcu.fav.liks.math.la;

/**
 * Exception thrown when illegal matrix/vector operations are performed (e.g. adding matrices of incompatible sizes).
 * 
 */
public class MatrixOperationException extends RuntimeException {

	private static final long serialVersionUID = -7253455206063103746L;

	public MatrixOperationException() {
		super();
	}

	/**
	 * Signals size mismatches. As a RuntimeException it needs no throws clause on the operations.
	 */
	public MatrixOperationException(String msg) {
		super(msg);
	}

	public MatrixOperationException(Throwable t) {
		super(t);
	}

	public MatrixOperationException(String msg, Throwable t) {
		super(msg, t);
	}

}
