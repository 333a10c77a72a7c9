/*
 * Computes Pearson's correlation: the summed products of deviations from the means, divided by the
 * square roots of each input's summed squared deviations. Every variant first finds each operand's
 * mean by summing its iterator's values and dividing by the operand's size. A second, index-based
 * pass then accumulates the cross products of deviations (top) and each squared-deviation sum
 * (aNorm, bNorm). Column variants repeat this per column of a and write one result per column. A
 * constant input leaves top and its own norm at 0, so the result is 0/0, NaN.
 */
package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrixIterator;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;

public class PearsonCorrelation implements Correlation
{

    /**
     * For a = (1, 2, 3) and b = (1, 3, 5): means 2 and 3, deviations (-1, 0, 1) and (-2, 0, 2), so
     * top 4, norms 2 and 8, and r = 4 / (√2·√8) = 1.
     */
    @Override
    public double getCorrelation(DoubleVector a, DoubleVector b)
    {
        DoubleVectorIterator aIter = a.vectorIterator();
        DoubleVectorIterator bIter = b.vectorIterator();

        double aAvg = 0;
        while (aIter.hasNext())
        {
            aIter.next();
            double value = aIter.getCurrentValue();
            aAvg += value;
        }

        double bAvg = 0;
        while (bIter.hasNext())
        {
            bIter.next();
            double value = bIter.getCurrentValue();
            bAvg += value;
        }

        aAvg /= (double) a.size();
        bAvg /= (double) b.size();

        double r = 0;

        double aNorm = 0;
        double bNorm = 0;
        double top = 0;

        // Indexed by a's size, so b must have at least as many entries, while b's mean still
        // divides by b's own size.
        for (int i = 0; i < a.size(); i++)
        {
            top = top + (a.get(i) - aAvg) * (b.get(i) - bAvg);
            aNorm = aNorm + (a.get(i) - aAvg) * (a.get(i) - aAvg);
            bNorm = bNorm + (b.get(i) - bAvg) * (b.get(i) - bAvg);
        }

        r = top / (Math.sqrt(aNorm) * Math.sqrt(bNorm));

        return r;
    }

    @Override
    public double getCorrelation(DoubleMatrix a, DoubleMatrix b)
    {
        DoubleMatrixIterator aIter = a.iterator();
        DoubleMatrixIterator bIter = b.iterator();

        double aAvg = 0;
        while (aIter.hasNext())
        {
            aIter.next();
            double value = aIter.getValue();
            aAvg += value;
        }

        double bAvg = 0;
        while (bIter.hasNext())
        {
            bIter.next();
            double value = bIter.getValue();
            bAvg += value;
        }

        // Means are taken over all cells, so both matrices are correlated as single series paired
        // cell by cell.
        aAvg /= (double) (a.rows() * a.columns());
        bAvg /= (double) (b.rows() * b.columns());

        double r = 0;

        double aNorm = 0;
        double bNorm = 0;
        double top = 0;

        for (int ci = 0; ci < a.columns(); ci++)
        {
            for (int ri = 0; ri < a.rows(); ri++)
            {
                top = top + (a.get(ri, ci) - aAvg) * (b.get(ri, ci) - bAvg);
                aNorm = aNorm + (a.get(ri, ci) - aAvg) * (a.get(ri, ci) - aAvg);
                bNorm = bNorm + (b.get(ri, ci) - bAvg) * (b.get(ri, ci) - bAvg);
            }
        }

        r = top / (Math.sqrt(aNorm) * Math.sqrt(bNorm));

        return r;
    }

    /**
     * b's mean is the same for every column and is computed once; each column of a gets its own
     * mean, and its result goes to correlations at the column index.
     */
    @Override
    public void getCorrelation(DoubleMatrix a, DoubleVector b, DoubleVector correlations)
    {
        DoubleVectorIterator bIter = b.vectorIterator();

        double bAvg = 0;
        while (bIter.hasNext())
        {
            bIter.next();
            double value = bIter.getCurrentValue();
            bAvg += value;
        }

        bAvg /= (double) b.size();

        for (int ci = 0; ci < a.columns(); ci++)
        {
            DoubleVectorIterator aIter = a.column(ci).vectorIterator();

            double aAvg = 0;
            while (aIter.hasNext())
            {
                aIter.next();
                double value = aIter.getCurrentValue();
                aAvg += value;
            }

            aAvg /= (double) a.rows();

            double r = 0;

            double aNorm = 0;
            double bNorm = 0;
            double top = 0;

            // b is read by a's row index, so it needs at least a.rows() entries.
            for (int ri = 0; ri < a.rows(); ri++)
            {
                top = top + (a.get(ri, ci) - aAvg) * (b.get(ri) - bAvg);
                aNorm = aNorm + (a.get(ri, ci) - aAvg) * (a.get(ri, ci) - aAvg);
                bNorm = bNorm + (b.get(ri) - bAvg) * (b.get(ri) - bAvg);
            }

            r = top / (Math.sqrt(aNorm) * Math.sqrt(bNorm));

            correlations.set(ci, r);
        }
    }

    /**
     * Correlates column ci of a with column ci of b, so b needs at least as many columns and rows
     * as a; one result per column of a lands in correlation.
     */
    @Override
    public void getCorrelation(DoubleMatrix a, DoubleMatrix b, DoubleVector correlation)
    {
        for (int ci = 0; ci < a.columns(); ci++)
        {
            DoubleVectorIterator aIter = a.column(ci).vectorIterator();
            DoubleVectorIterator bIter = b.column(ci).vectorIterator();

            double aAvg = 0;
            while (aIter.hasNext())
            {
                aIter.next();
                double value = aIter.getCurrentValue();
                aAvg += value;
            }

            double bAvg = 0;
            while (bIter.hasNext())
            {
                bIter.next();
                double value = bIter.getCurrentValue();
                bAvg += value;
            }

            // Each mean divides by the matrix row count, the length of the column just summed.
            aAvg /= (double) a.rows();
            bAvg /= (double) b.rows();

            double r = 0;

            double aNorm = 0;
            double bNorm = 0;
            double top = 0;

            for (int ri = 0; ri < a.rows(); ri++)
            {
                top = top + (a.get(ri, ci) - aAvg) * (b.get(ri, ci) - bAvg);
                aNorm = aNorm + (a.get(ri, ci) - aAvg) * (a.get(ri, ci) - aAvg);
                bNorm = bNorm + (b.get(ri, ci) - bAvg) * (b.get(ri, ci) - bAvg);
            }

            r = top / (Math.sqrt(aNorm) * Math.sqrt(bNorm));

            correlation.set(ci, r);
        }
    }

}
