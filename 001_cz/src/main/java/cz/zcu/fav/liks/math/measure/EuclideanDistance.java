/*
 * Computes the straight-line distance, the square root of summed squared differences, between
 * vectors, and between matrix columns and a vector or matching columns.
 */
package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;

public class EuclideanDistance implements Distance
{

	@Override
	public double getDistance(DoubleVector a, DoubleVector b)
	{
		double sum = 0;
		// Runs over a's length, so b needs at least that many entries; for (0, 0) and (3, 4) the
		// sum is 25 and the distance 5.
		for (int i = 0; i < a.size(); i++)
		{
			double c = a.get(i) - b.get(i);
			sum += c * c;
		}	
		
		return Math.sqrt(sum);
	}

    @Override
    public void getDistance(DoubleMatrix a, DoubleVector b, DoubleVector distances)
    {
        for (int i = 0; i < a.columns(); i++)
        {
            distances.set(i, getDistance(a.column(i), b));
        }
    }

    @Override
    public void getDistance(DoubleMatrix a, DoubleMatrix b, DoubleVector distances)
    {
        for (int i = 0; i < a.columns(); i++)
        {
            distances.set(i, getDistance(a.column(i), b.column(i)));
        }
    }

}
