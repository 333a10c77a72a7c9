package cz.zcu.fav.liks.math.la;

/**
 * Operation applied on a single <code>double</code> matrix cell.
 *
 */
public interface DoubleCellOperation {

    /**
     * Execute given operation.
     * 
     * @param value
     *            the value on which operation should be applied
     * 
     * @return result of operation execution
     */
    double execute(double value);

}
