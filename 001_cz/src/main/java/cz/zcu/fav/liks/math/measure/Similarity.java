/*
 * Declares a similarity of two vectors or two whole matrices, per column into an output vector
 * against one vector or a matching column, and for every column pair into a matrix.
 */
package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;

public interface Similarity
{
    double getSimilarity(DoubleVector a, DoubleVector b);
    
    double getSimilarity(DoubleMatrix a, DoubleMatrix b);
    
    void getSimilarity(DoubleMatrix a, DoubleVector b, DoubleVector similarity);
    
    void getSimilarity(DoubleMatrix a, DoubleMatrix b, DoubleVector similarity);
    
    void getSimilarity(DoubleMatrix a, DoubleMatrix b, DoubleMatrix similarity);
}
