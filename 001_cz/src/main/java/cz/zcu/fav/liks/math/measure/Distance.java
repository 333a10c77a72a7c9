/*
 * Declares a distance between two vectors, and per matrix column into an output vector, against
 * one vector or a second matrix's matching column.
 */
package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;

public interface Distance
{
    double getDistance(DoubleVector a, DoubleVector b);
    
    void getDistance(DoubleMatrix a, DoubleVector b, DoubleVector distances);
    
    void getDistance(DoubleMatrix a, DoubleMatrix b, DoubleVector distances);
}
