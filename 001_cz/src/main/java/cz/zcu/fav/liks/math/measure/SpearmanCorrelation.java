package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;

public class SpearmanCorrelation implements Correlation
{

    @Override
    public double getCorrelation(DoubleVector a, DoubleVector b)
    {
        return 0;
    }

    @Override
    public double getCorrelation(DoubleMatrix a, DoubleMatrix b)
    {
        return 0;
    }

    @Override
    public void getCorrelation(DoubleMatrix a, DoubleVector b, DoubleVector correlation)
    {
        
    }

    @Override
    public void getCorrelation(DoubleMatrix a, DoubleMatrix b, DoubleVector correlation)
    {
        
    }

    
}
