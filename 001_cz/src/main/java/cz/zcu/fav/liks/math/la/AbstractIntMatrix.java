package cz.zcu.fav.liks.math.la;

/**
 * Base class for {@link IntMatrix} implementations.
 *
 */
public abstract class AbstractIntMatrix implements IntMatrix {

	/**
	 * Fixed serialization id of the base class; keep it while the serialized form stays
	 * compatible.
	 */
	private static final long serialVersionUID = -1569532140768129417L;

}
