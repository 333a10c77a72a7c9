package cz.zcu.fav.liks.math.la;

/**
 * Operation applied on a single <code>int</code> matrix cell.
 *
 */
public interface IntCellOperation {

    /**
     * Execute given operation.
     * 
     * @param value
     *            the value on which operation should be applied
     * 
     * @return result of operation execution
     */
    int execute(int value);

}
