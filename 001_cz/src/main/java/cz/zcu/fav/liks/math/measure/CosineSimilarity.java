/*
 * Computes cosine similarity, the dot product divided by the product of both Euclidean lengths,
 * for vectors, for whole matrices taken as one long vector, and column by column. Every variant
 * walks the first operand with its iterator and looks up the matching entry of the second by
 * index, building the dot product and the first squared length in one pass. The second squared
 * length comes from a separate pass over the second operand's own iterator. All results go through
 * the shared cosine helper, which returns 0 rather than dividing by a zero length.
 */
package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrixIterator;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;

public class CosineSimilarity implements Similarity
{
    /**
     * The dot product covers only the indices a's iterator visits, while b's squared length covers
     * every value b's iterator visits. For a = (1, 2) and b = (2, 4): sum 10, squared lengths 5
     * and 20, cosine 10 / (√5·√20) = 1.
     */
    @Override
    public double getSimilarity(DoubleVector a, DoubleVector b)
    {
        DoubleVectorIterator aIter = a.vectorIterator();
        DoubleVectorIterator bIter = b.vectorIterator();
        
        double sum = 0;
        double aSquaredSum = 0;
        while (aIter.hasNext())
        {
            aIter.next();
            int index = aIter.getCurrentIndex();
            double value = aIter.getCurrentValue();
            
            sum += value * b.get(index);
            aSquaredSum += value * value;            
        }
        
        double bSquaredSum = 0;
        while (bIter.hasNext())
        {
            bIter.next();
            
            double value = bIter.getCurrentValue();
            bSquaredSum += value * value;
        }

        
        return cosine(sum, aSquaredSum, bSquaredSum);
    }

    /**
     * Cells are paired by row and column, so the result is the cosine of both matrices read as
     * single vectors.
     */
    @Override
    public double getSimilarity(DoubleMatrix a, DoubleMatrix b)
    {
        DoubleMatrixIterator aIter = a.iterator();
        DoubleMatrixIterator bIter = b.iterator();
        
        double sum = 0;
        double aSquaredSum = 0;
        while (aIter.hasNext())
        {
            aIter.next();
            int row = aIter.getRow();
            int column = aIter.getColumn();
            double value = aIter.getValue();
            
            sum += value * b.get(row, column);
            aSquaredSum += value * value;            
        }
        
        double bSquaredSum = 0;
        while (bIter.hasNext())
        {
            bIter.next();
            
            double value = bIter.getValue();
            bSquaredSum += value * value;
        }

        
        return cosine(sum, aSquaredSum, bSquaredSum);
    }

    /**
     * b's squared length is the same for every column, so it is computed once before the loop;
     * similarity receives one value per column of a, at that column's index.
     */
    @Override
    public void getSimilarity(DoubleMatrix a, DoubleVector b, DoubleVector similarity)
    {
        DoubleVectorIterator bIter = b.vectorIterator();
        double bSquaredSum = 0;
        while (bIter.hasNext())
        {
            bIter.next();
            
            double value = bIter.getCurrentValue();
            bSquaredSum += value * value;
        }
        
        for (int i = 0; i < a.columns(); i++)
        {
            DoubleVectorIterator aIter = a.column(i).vectorIterator();
            double sum = 0;
            double aSquaredSum = 0;
            while (aIter.hasNext())
            {
                aIter.next();
                int index = aIter.getCurrentIndex();
                double value = aIter.getCurrentValue();
                
                sum += value * b.get(index);
                aSquaredSum += value * value;            
            }
            
            double s = cosine(sum, aSquaredSum, bSquaredSum);
            similarity.set(i, s);            
        }
    }

    /**
     * Pairs column i of a with column i of b, so b needs at least as many columns as a; similarity
     * gets one entry per column of a.
     */
    @Override
    public void getSimilarity(DoubleMatrix a, DoubleMatrix b, DoubleVector similarity)
    {
        for (int i = 0; i < a.columns(); i++)
        {
            DoubleVectorIterator aIter = a.column(i).vectorIterator();
            DoubleVectorIterator bIter = b.column(i).vectorIterator();
            
            double bSquaredSum = 0;
            while (bIter.hasNext())
            {
                bIter.next();
                
                double value = bIter.getCurrentValue();
                bSquaredSum += value * value;
            }
            
            double sum = 0;
            double aSquaredSum = 0;
            while (aIter.hasNext())
            {
                aIter.next();
                int index = aIter.getCurrentIndex();
                double value = aIter.getCurrentValue();
                
                sum += value * b.get(index, i);
                aSquaredSum += value * value;            
            }
            
            double s = cosine(sum, aSquaredSum, bSquaredSum);
            similarity.set(i, s);            
        }
    }

    /**
     * Fills similarity at (aci, bci) with the cosine of every column of a against every column of
     * b, so similarity must be at least a.columns() by b.columns(); b's squared length is computed
     * again for each pair.
     */
    @Override
    public void getSimilarity(DoubleMatrix a, DoubleMatrix b, DoubleMatrix similarity)
    {
        for (int aci = 0; aci < a.columns(); aci++)
        {
            DoubleVectorIterator aIter = a.column(aci).vectorIterator();
            
            for (int bci = 0; bci < b.columns(); bci++)
            {
                DoubleVectorIterator bIter = b.column(bci).vectorIterator();
                
                double bSquaredSum = 0;
                while (bIter.hasNext())
                {
                    bIter.next();
                    
                    double value = bIter.getCurrentValue();
                    bSquaredSum += value * value;
                }
                
                double sum = 0;
                double aSquaredSum = 0;
                while (aIter.hasNext())
                {
                    aIter.next();
                    int index = aIter.getCurrentIndex();
                    double value = aIter.getCurrentValue();
                    
                    sum += value * b.get(index, bci);
                    aSquaredSum += value * value;            
                }
                
                double s = cosine(sum, aSquaredSum, bSquaredSum);
                similarity.set(aci, bci, s);  
                
                // the column of a is walked again for the next column of b
                aIter.reset();
            }           
        }
    }

    /**
     * The cosine from the dot product and both squared lengths; 0 where either vector is zero.
     */
    private static double cosine(double sum, double aSquaredSum, double bSquaredSum)
    {
        // Either length being zero would make the denominator zero and yield NaN or an infinity,
        // so this case is answered before dividing.
        if (aSquaredSum == 0 || bSquaredSum == 0)
        {
            return 0;
        }
        else
        {
            // The sign comes from the dot product alone, so opposite vectors give -1, e.g. (1, 0)
            // and (-2, 0): -2 / (1·2).
            return sum / ((Math.sqrt(aSquaredSum)) * (Math.sqrt(bSquaredSum)));
        }
    }
}
