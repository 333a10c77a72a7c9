/*
 * Converts inputs to ranks and hands them to a private PearsonCorrelation, so each variant is the
 * matching Pearson variant applied to rank data. Vectors are ranked alone, and whole-matrix
 * correlation ranks all cells of a matrix as one pool. The per-column variants rank each column of
 * a separately, matching the per-column means of the Pearson variant they call. Ranked copies are
 * built as new dense containers, and the inputs are only read.
 */
package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Spearman's rank correlation: Pearson's correlation of the ranks of the
 * values, tied values get their average rank.
 */
public class SpearmanCorrelation implements Correlation
{

    /**
     * Has no fields of its own, so one instance serves every call.
     */
    private PearsonCorrelation pearson = new PearsonCorrelation();

    @Override
    public double getCorrelation(DoubleVector a, DoubleVector b)
    {
        return pearson.getCorrelation(rankVector(a), rankVector(b));
    }

    @Override
    public double getCorrelation(DoubleMatrix a, DoubleMatrix b)
    {
        // Ranking all cells together matches the Pearson matrix variant's single mean over all
        // cells.
        return pearson.getCorrelation(rankCells(a), rankCells(b));
    }

    @Override
    public void getCorrelation(DoubleMatrix a, DoubleVector b, DoubleVector correlation)
    {
        pearson.getCorrelation(rankColumns(a), rankVector(b), correlation);
    }

    @Override
    public void getCorrelation(DoubleMatrix a, DoubleMatrix b, DoubleVector correlation)
    {
        pearson.getCorrelation(rankColumns(a), rankColumns(b), correlation);
    }

    /**
     * Copies the values into a plain array, the form ranks works on.
     */
    private DoubleVector rankVector(DoubleVector a)
    {
        double[] values = new double[a.size()];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = a.get(i);
        }
        return new DenseDoubleVector(ranks(values));
    }

    /** Ranks all cells of the matrix together. */
    private DoubleMatrix rankCells(DoubleMatrix a)
    {
        double[] values = new double[a.rows() * a.columns()];
        for (int ri = 0; ri < a.rows(); ri++)
        {
            for (int ci = 0; ci < a.columns(); ci++)
            {
                // Row-major slot ri * columns + ci; the same formula reads ranks back, so each
                // cell gets its own rank. In a 2×3 matrix, cell (1, 2) is slot 5.
                values[ri * a.columns() + ci] = a.get(ri, ci);
            }
        }
        double[] ranks = ranks(values);
        DoubleMatrix ranked = new DenseDoubleMatrix(a.rows(), a.columns());
        for (int ri = 0; ri < a.rows(); ri++)
        {
            for (int ci = 0; ci < a.columns(); ci++)
            {
                ranked.set(ri, ci, ranks[ri * a.columns() + ci]);
            }
        }
        return ranked;
    }

    /** Ranks each column of the matrix on its own. */
    private DoubleMatrix rankColumns(DoubleMatrix a)
    {
        DoubleMatrix ranked = new DenseDoubleMatrix(a.rows(), a.columns());
        for (int ci = 0; ci < a.columns(); ci++)
        {
            DoubleVector ranks = rankVector(a.column(ci));
            for (int ri = 0; ri < a.rows(); ri++)
            {
                ranked.set(ri, ci, ranks.get(ri));
            }
        }
        return ranked;
    }

    /** Ranks from 1, tied values get the average of their ranks. */
    private static double[] ranks(final double[] values)
    {
        // Sorting indexes instead of values keeps each value's original position, so its rank can
        // be written back there.
        Integer[] order = new Integer[values.length];
        for (int i = 0; i < order.length; i++)
        {
            order[i] = i;
        }
        // Arrays.sort on objects is stable, so equal values keep their index order.
        Arrays.sort(order, Comparator.comparingDouble(i -> values[i]));

        double[] ranks = new double[values.length];
        for (int start = 0, end; start < order.length; start = end)
        {
            end = start + 1;
            // Extends the group over every following value equal to the first, so tied values
            // occupy sorted positions start to end - 1.
            while (end < order.length && values[order[end]] == values[order[start]])
            {
                end++;
            }
            for (int i = start; i < end; i++)
            {
                // Positions start to end - 1 hold ranks start + 1 to end, whose mean is (start +
                // end + 1) / 2. For values (3, 1, 3) the order is 1, 0, 2: value 1 gets rank 1,
                // and the two 3s span positions 1 and 2 and both get 2.5.
                ranks[order[i]] = (start + end + 1) / 2.0;
            }
        }
        return ranks;
    }
}
