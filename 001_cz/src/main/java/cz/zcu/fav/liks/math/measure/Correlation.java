/*
 * Declares a correlation of two vectors or two whole matrices, and per matrix column into an
 * output vector, against one vector or a second matrix's matching column.
 */
package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;

public interface Correlation
{
    double getCorrelation(DoubleVector a, DoubleVector b);
    
    double getCorrelation(DoubleMatrix a, DoubleMatrix b);
    
    void getCorrelation(DoubleMatrix a, DoubleVector b, DoubleVector correlations);
    
    void getCorrelation(DoubleMatrix a, DoubleMatrix b, DoubleVector correlations);
}
