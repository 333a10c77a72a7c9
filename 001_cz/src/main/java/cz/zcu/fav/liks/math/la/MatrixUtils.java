/*
 * Static helpers for dense matrix arithmetic on DoubleMatrix and IntMatrix: weighted sums, scaling
 * to unit sums, maxima and where they occur, elementwise and matrix arithmetic, log, exp and
 * per-cell mapping. No method allocates or returns anything. Every result goes into a matrix,
 * vector or element object the caller passes in, so the caller must size it beforehand. The
 * array-taking linearCombination, add and substract forms add onto whatever result already holds,
 * while all other forms overwrite each cell they visit. No method checks dimensions: loop bounds
 * come from one argument, and the others are indexed to match.
 */
package cz.zcu.fav.liks.math.la;

public class MatrixUtils {
	
	//matrix linear combination and normalization functions

	public static void linearCombination(DoubleMatrix[] values, double[] weights, DoubleMatrix result) {
    	// Accumulates into result rather than overwriting it, so result must start as the base
    	// value, normally zeros. Loop bounds come from result, so each input must be at least that
    	// size and weights at least as long as values. Example: with result 0 at a cell, weights
    	// {2, -1} and inputs holding 3 and 1 there, the cell becomes 0 + 2*3 - 1*1 = 5.
    	for (int mi = 0; mi < values.length; mi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) + weights[mi] * values[mi].get(ri, ci));
    			}
    		}
    	}
    }
    
	/**
	 * Same accumulation as the double form, but in int arithmetic, so a product or sum beyond the
	 * int range wraps around silently.
	 */
	public static void linearCombination(IntMatrix[] values, int[] weights, IntMatrix result) {
    	for (int mi = 0; mi < values.length; mi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) + weights[mi] * values[mi].get(ri, ci));
    			}
    		}
    	}
    }
    
	/**
	 * Adds the weighted double inputs first, then the int inputs. Each int cell is multiplied by a
	 * double weight, so it is widened and never truncated. Each weight array is indexed by its own
	 * value array and must be at least that long.
	 */
	public static void linearCombination(DoubleMatrix[] doubleValues, double[] doubleWeights, IntMatrix[] intValues, double[] intWeights, DoubleMatrix result) {
    	for (int dmi = 0; dmi < doubleValues.length; dmi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) + doubleWeights[dmi] * doubleValues[dmi].get(ri, ci));
    			}
    		}
    	}
    	for (int imi = 0; imi < intValues.length; imi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) + intWeights[imi] * intValues[imi].get(ri, ci));
    			}
    		}
    	}
    }
    
	/**
	 * Divides each cell by the sum of all cells so the result sums to 1; cells 1 and 3 sum to 4
	 * and become 0.25 and 0.75. The whole sum is taken before any write, so result may be values
	 * itself. A zero sum gives infinities or NaN, and mixed signs can push cells outside 0..1.
	 */
	public static void normalize(DoubleMatrix values, DoubleMatrix result) {
		double sum = 0;
		for (int ri = 0; ri < values.rows(); ri++) {
			for (int ci = 0; ci < values.columns(); ci++) {
				sum += values.get(ri, ci);
			}
		}
		for (int ri = 0; ri < values.rows(); ri++) {
			for (int ci = 0; ci < values.columns(); ci++) {
				result.set(ri, ci, values.get(ri, ci) / sum);
			}
		}
	}
    
	/**
	 * sum is a double, so each int cell divided by it uses floating-point division; 1 over a sum
	 * of 4 gives 0.25, not 0.
	 */
	public static void normalize(IntMatrix values, DoubleMatrix result) {
		double sum = 0;
		for (int ri = 0; ri < values.rows(); ri++) {
			for (int ci = 0; ci < values.columns(); ci++) {
				sum += values.get(ri, ci);
			}
		}
		for (int ri = 0; ri < values.rows(); ri++) {
			for (int ci = 0; ci < values.columns(); ci++) {
				result.set(ri, ci, values.get(ri, ci) / sum);
			}
		}
	}
    
	/**
	 * Each column is scaled by its own sum, taken just before that column is written; column
	 * entries 2 and 6 become 0.25 and 0.75. A column summing to zero gives infinities or NaN in
	 * that column only.
	 */
	public static void normalizeColumns(DoubleMatrix values, DoubleMatrix result) {
		for (int ci = 0; ci < values.columns(); ci++) {
			double sum = 0;
			for (int ri = 0; ri < values.rows(); ri++) {
				sum += values.get(ri, ci);
			}
			for (int ri = 0; ri < values.rows(); ri++) {
				result.set(ri, ci, values.get(ri, ci) / sum);
			}								
		}
	}
    
	/**
	 * Int variant of per-column scaling; the double sum keeps each quotient fractional.
	 */
	public static void normalizeColumns(IntMatrix values, DoubleMatrix result) {
		for (int ci = 0; ci < values.columns(); ci++) {
			double sum = 0;
			for (int ri = 0; ri < values.rows(); ri++) {
				sum += values.get(ri, ci);
			}
			for (int ri = 0; ri < values.rows(); ri++) {
				result.set(ri, ci, values.get(ri, ci) / sum);
			}								
		}
	}
    
	/**
	 * Row counterpart of normalizeColumns: each row's sum is taken before that row is written, so
	 * every row of result sums to 1 when its sum is nonzero.
	 */
	public static void normalizeRows(DoubleMatrix values, DoubleMatrix result) {
		for (int ri = 0; ri < values.rows(); ri++) {
			double sum = 0;
			for (int ci = 0; ci < values.columns(); ci++) {
				sum += values.get(ri, ci);
			}
			for (int ci = 0; ci < values.columns(); ci++) {
				result.set(ri, ci, values.get(ri, ci) / sum);
			}								
		}
	}
    
	/**
	 * Int variant; the double sum keeps each quotient fractional.
	 */
	public static void normalizeRows(IntMatrix values, DoubleMatrix result) {
		for (int ri = 0; ri < values.rows(); ri++) {
			double sum = 0;
			for (int ci = 0; ci < values.columns(); ci++) {
				sum += values.get(ri, ci);
			}
			for (int ci = 0; ci < values.columns(); ci++) {
				result.set(ri, ci, values.get(ri, ci) / sum);
			}								
		}
	}


    //matrix max functions
    
	public static void max(DoubleMatrix values, DoubleMatrixElement max) {
		// Scans column by column and replaces the best only on a strictly greater value, so the
		// first cell in column-major order wins ties: with equal maxima at (0,1) and (1,0), (1,0)
		// is reported. NaN cells never compare greater. If no cell exceeds -Double.MAX_VALUE, as
		// with an empty matrix or only negative infinities, row and column stay -1.
		int mci = -1;
		int mri = -1;
		double m = -Double.MAX_VALUE;
    	for (int ci = 0; ci < values.columns(); ci++) {
    		for (int ri = 0; ri < values.rows(); ri++) {
    			double value = values.get(ri, ci);
    			if (value > m) {
    				m = value;
    				mri = ri;
    				mci = ci;
    			}
    		}
    	}
		
		max.setValue(m);
		max.setRow(mri);
		max.setColumn(mci);
	}

	/**
	 * The int version starts from Integer.MIN_VALUE. A matrix with no cells, or holding only that
	 * value, leaves row and column at -1 and the value at Integer.MIN_VALUE.
	 */
	public static void max(IntMatrix values, DoubleMatrixElement max) {
		int mci = -1;
		int mri = -1;
		int m = Integer.MIN_VALUE;
    	for (int ci = 0; ci < values.columns(); ci++) {
    		for (int ri = 0; ri < values.rows(); ri++) {
    			int value = values.get(ri, ci);
    			if (value > m) {
    				m = value;
    				mri = ri;
    				mci = ci;
    			}
    		}
    	}
		
		max.setValue(m);
		max.setRow(mri);
		max.setColumn(mci);
	}

    /**
     * For every column, writes the row index of its largest value into indeces at the column's
     * position, so indeces needs at least columns() entries. Ties keep the topmost row. A column
     * with no value above -Double.MAX_VALUE (no rows, only negative infinity or NaN) gets -1.
     */
    public static void argmaxPerColumn(DoubleMatrix values, IntVector indeces) {
    	for (int ci = 0; ci < values.columns(); ci++) {
			int index = -1;
    		double max = -Double.MAX_VALUE;
    		for (int ri = 0; ri < values.rows(); ri++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    				index = ri;
    			}
    		}
			indeces.set(ci, index);
    	}
    }

	/**
	 * Int cells are compared as doubles, which hold every int exactly, so the outcome matches an
	 * int comparison; ties and the -1 case behave as in the double version.
	 */
	public static void argmaxPerColumn(IntMatrix values, IntVector indeces) {
    	for (int ci = 0; ci < values.columns(); ci++) {
			int index = -1;
    		double max = -Double.MAX_VALUE;
    		for (int ri = 0; ri < values.rows(); ri++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    				index = ri;
    			}
    		}
			indeces.set(ci, index);
    	}
	}

	/**
	 * Stores each column's largest value at the column's position; a column with no rows stores
	 * -Double.MAX_VALUE.
	 */
	public static void maxPerColumn(DoubleMatrix values, DoubleVector maxs) {
    	for (int ci = 0; ci < values.columns(); ci++) {
    		double max = -Double.MAX_VALUE;
    		for (int ri = 0; ri < values.rows(); ri++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    			}
    		}
			maxs.set(ci, max);
    	}
	}

	/**
	 * Int variant seeded with Integer.MIN_VALUE, which is what an empty column yields.
	 */
	public static void maxPerColumn(IntMatrix values, IntVector maxs) {
    	for (int ci = 0; ci < values.columns(); ci++) {
    		int max = Integer.MIN_VALUE;
    		for (int ri = 0; ri < values.rows(); ri++) {
    			int value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    			}
    		}
			maxs.set(ci, max);
    	}
	}

	/**
	 * Merges argmaxPerColumn and maxPerColumn into one scan, so each stored index and value come
	 * from the same cell; in the -1 case the value stays at -Double.MAX_VALUE.
	 */
	public static void maxPerColumn(DoubleMatrix values, IntVector indeces, DoubleVector maxs) {
    	for (int ci = 0; ci < values.columns(); ci++) {
			int index = -1;
    		double max = -Double.MAX_VALUE;
    		for (int ri = 0; ri < values.rows(); ri++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    				index = ri;
    			}
    		}
			indeces.set(ci, index);
			maxs.set(ci, max);
    	}
	}

	/**
	 * The int matrix is scanned through double comparisons, and the maxima go into a DoubleVector
	 * as widened int values.
	 */
	public static void maxPerColumn(IntMatrix values, IntVector indeces, DoubleVector maxs) {
    	for (int ci = 0; ci < values.columns(); ci++) {
			int index = -1;
    		double max = -Double.MAX_VALUE;
    		for (int ri = 0; ri < values.rows(); ri++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    				index = ri;
    			}
    		}
			indeces.set(ci, index);
			maxs.set(ci, max);
    	}
	}

	/**
	 * Row counterpart of argmaxPerColumn: indeces is indexed by row and needs rows() entries. Ties
	 * keep the leftmost column, and a row with no qualifying value gets -1.
	 */
	public static void argmaxPerRow(DoubleMatrix values, IntVector indeces) {
    	for (int ri = 0; ri < values.rows(); ri++) {
			int index = -1;
    		double max = -Double.MAX_VALUE;
    		for (int ci = 0; ci < values.columns(); ci++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    				index = ci;
    			}
    		}
			indeces.set(ri, index);
    	}
	}

	/**
	 * Int cells are compared as doubles; each int converts exactly.
	 */
	public static void argmaxPerRow(IntMatrix values, IntVector indeces) {
    	for (int ri = 0; ri < values.rows(); ri++) {
			int index = -1;
    		double max = -Double.MAX_VALUE;
    		for (int ci = 0; ci < values.columns(); ci++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    				index = ci;
    			}
    		}
			indeces.set(ri, index);
    	}
	}

	/**
	 * Stores each row's largest value at the row's position; an empty row leaves
	 * -Double.MAX_VALUE.
	 */
	public static void maxPerRow(DoubleMatrix values, DoubleVector maxs) {
    	for (int ri = 0; ri < values.rows(); ri++) {
    		double max = -Double.MAX_VALUE;
    		for (int ci = 0; ci < values.columns(); ci++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    			}
    		}
			maxs.set(ri, max);
    	}
	}

	/**
	 * Int variant seeded with Integer.MIN_VALUE, the value an empty row yields.
	 */
	public static void maxPerRow(IntMatrix values, IntVector maxs) {
    	for (int ri = 0; ri < values.rows(); ri++) {
    		int max = Integer.MIN_VALUE;
    		for (int ci = 0; ci < values.columns(); ci++) {
    			int value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    			}
    		}
			maxs.set(ri, max);
    	}
	}

	/**
	 * One pass yields both the column index and the value of each row's maximum, keeping the
	 * leftmost column on ties.
	 */
	public static void maxPerRow(DoubleMatrix values, IntVector indeces, DoubleVector maxs) {
    	for (int ri = 0; ri < values.rows(); ri++) {
			int index = -1;
    		double max = -Double.MAX_VALUE;
    		for (int ci = 0; ci < values.columns(); ci++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    				index = ci;
    			}
    		}
			indeces.set(ri, index);
			maxs.set(ri, max);
    	}
	}

	public static void maxPerRow(IntMatrix values, IntVector indeces, DoubleVector maxs) {
    	for (int ri = 0; ri < values.rows(); ri++) {
			int index = -1;
    		double max = -Double.MAX_VALUE;
    		for (int ci = 0; ci < values.columns(); ci++) {
    			double value = values.get(ri, ci);
    			if (value > max) {
    				max = value;
    				index = ci;
    			}
    		}
			indeces.set(ri, index);
			maxs.set(ri, max);
    	}
	}
	
	
	//matrix operations
	
	public static void add(DoubleMatrix[] values, DoubleMatrix result) {
    	// Works like linearCombination with every weight 1: each input is added onto result's
    	// current contents, with bounds taken from result, so result must be initialised first.
    	for (int mi = 0; mi < values.length; mi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) + values[mi].get(ri, ci));
    			}
    		}
    	}
	}	

	/**
	 * Int sums here wrap on overflow.
	 */
	public static void add(IntMatrix[] values, IntMatrix result) {
    	for (int mi = 0; mi < values.length; mi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) + values[mi].get(ri, ci));
    			}
    		}
    	}
	}
	
	/**
	 * Double inputs are added first, then int inputs widened to double.
	 */
	public static void add(DoubleMatrix[] doubleValues, IntMatrix[] intValues, DoubleMatrix result) {
    	for (int dmi = 0; dmi < doubleValues.length; dmi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) + doubleValues[dmi].get(ri, ci));
    			}
    		}
    	}
    	for (int imi = 0; imi < intValues.length; imi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) + intValues[imi].get(ri, ci));
    			}
    		}
    	}
	}
	
	/**
	 * Overwrites result cell by cell with bounds from a, so b and result must be at least a's
	 * size. Each cell is read just before that same cell is written, so result may be a or b.
	 */
	public static void add(DoubleMatrix a, DoubleMatrix b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) + b.get(ri, ci));
			}
		}
	}	
	
	public static void add(IntMatrix a, IntMatrix b, IntMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
    		for (int ci = 0; ci < a.columns(); ci++) {
    			result.set(ri, ci, a.get(ri, ci) + b.get(ri, ci));
    		}
    	}
	}	
	
	/**
	 * Each int cell of b is widened to double before the addition.
	 */
	public static void add(DoubleMatrix a, IntMatrix b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
    		for (int ci = 0; ci < a.columns(); ci++) {
    			result.set(ri, ci, a.get(ri, ci) + b.get(ri, ci));
    		}
    	}
	}	
	
	/**
	 * Broadcasts the vector across columns: b is indexed by row and its entry is added in every
	 * column, so b needs rows() entries. With b = {10, 20}, every cell of row 0 gains 10 and every
	 * cell of row 1 gains 20.
	 */
	public static void add(DoubleMatrix a, DoubleVector b, DoubleMatrix result) {
		for (int ci = 0; ci < a.columns(); ci++) {			
			for (int ri = 0; ri < a.rows(); ri++) {
				result.set(ri, ci, a.get(ri, ci) + b.get(ri));
			}
		}
	}	

	public static void add(DoubleMatrix a, IntVector b, DoubleMatrix result) {
		for (int ci = 0; ci < a.columns(); ci++) {			
			for (int ri = 0; ri < a.rows(); ri++) {
				result.set(ri, ci, a.get(ri, ci) + b.get(ri));
			}
		}
	}	

	/**
	 * Same row-wise broadcast, in int arithmetic.
	 */
	public static void add(IntMatrix a, IntVector b, IntMatrix result) {
		for (int ci = 0; ci < a.columns(); ci++) {			
			for (int ri = 0; ri < a.rows(); ri++) {
				result.set(ri, ci, a.get(ri, ci) + b.get(ri));
			}
		}
	}	

	public static void add(IntMatrix a, DoubleVector b, DoubleMatrix result) {
		for (int ci = 0; ci < a.columns(); ci++) {			
			for (int ri = 0; ri < a.rows(); ri++) {
				result.set(ri, ci, a.get(ri, ci) + b.get(ri));
			}
		}
	}	

	/**
	 * Adds the same scalar to every cell.
	 */
	public static void add(DoubleMatrix a, double b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) + b);
			}
		}
	}	

	/**
	 * The int cells are widened, so adding 0.5 to 3 gives 3.5 in the double result.
	 */
	public static void add(IntMatrix a, double b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) + b);
			}
		}
	}	

	public static void add(IntMatrix a, int b, IntMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) + b);
			}
		}
	}	

	/**
	 * Subtracts every input from result's existing contents, so result must already hold the
	 * minuend: starting at 10 with inputs 3 and 2 leaves 5.
	 */
	public static void substract(DoubleMatrix[] values, DoubleMatrix result) {
    	for (int mi = 0; mi < values.length; mi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) - values[mi].get(ri, ci));
    			}
    		}
    	}
	}	

	public static void substract(IntMatrix[] values, IntMatrix result) {
    	for (int mi = 0; mi < values.length; mi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) - values[mi].get(ri, ci));
    			}
    		}
    	}
	}
	
	/**
	 * Double inputs are subtracted first, then int inputs widened to double.
	 */
	public static void substract(DoubleMatrix[] doubleValues, IntMatrix[] intValues, DoubleMatrix result) {
    	for (int dmi = 0; dmi < doubleValues.length; dmi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) - doubleValues[dmi].get(ri, ci));
    			}
    		}
    	}
    	for (int imi = 0; imi < intValues.length; imi++) {
    		for (int ri = 0; ri < result.rows(); ri++) {
    			for (int ci = 0; ci < result.columns(); ci++) {
    				result.set(ri, ci, result.get(ri, ci) - intValues[imi].get(ri, ci));
    			}
    		}
    	}
	}
	
	/**
	 * Overwrites result with a minus b cell by cell; argument order matters, and bounds come from
	 * a.
	 */
	public static void substract(DoubleMatrix a, DoubleMatrix b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) - b.get(ri, ci));
			}
		}
	}	
	
	public static void substract(IntMatrix a, IntMatrix b, IntMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
    		for (int ci = 0; ci < a.columns(); ci++) {
    			result.set(ri, ci, a.get(ri, ci) - b.get(ri, ci));
    		}
    	}
	}	
	
	public static void substract(DoubleMatrix a, IntMatrix b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
    		for (int ci = 0; ci < a.columns(); ci++) {
    			result.set(ri, ci, a.get(ri, ci) - b.get(ri, ci));
    		}
    	}
	}	
	
	/**
	 * Subtracts b's entry for each row from every cell of that row, so b needs rows() entries.
	 */
	public static void substract(DoubleMatrix a, DoubleVector b, DoubleMatrix result) {
		for (int ci = 0; ci < a.columns(); ci++) {			
			for (int ri = 0; ri < a.rows(); ri++) {
				result.set(ri, ci, a.get(ri, ci) - b.get(ri));
			}
		}
	}	
	
	public static void substract(DoubleMatrix a, IntVector b, DoubleMatrix result) {
		for (int ci = 0; ci < a.columns(); ci++) {			
			for (int ri = 0; ri < a.rows(); ri++) {
				result.set(ri, ci, a.get(ri, ci) - b.get(ri));
			}
		}
	}	
	
	public static void substract(IntMatrix a, IntVector b, IntMatrix result) {
		for (int ci = 0; ci < a.columns(); ci++) {			
			for (int ri = 0; ri < a.rows(); ri++) {
				result.set(ri, ci, a.get(ri, ci) - b.get(ri));
			}
		}
	}	
	
	public static void substract(IntMatrix a, DoubleVector b, DoubleMatrix result) {
		for (int ci = 0; ci < a.columns(); ci++) {			
			for (int ri = 0; ri < a.rows(); ri++) {
				result.set(ri, ci, a.get(ri, ci) - b.get(ri));
			}
		}
	}	

	/**
	 * Subtracts one scalar from every cell; with an int matrix and a double scalar the result is
	 * fractional.
	 */
	public static void substract(DoubleMatrix a, double b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) - b);
			}
		}
	}	

	public static void substract(IntMatrix a, double b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) - b);
			}
		}
	}	

	public static void substract(IntMatrix a, int b, IntMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) - b);
			}
		}
	}	
	
	
	/**
	 * Row-by-column product: result(i, j) is the dot product of row i of a with column j of b.
	 * This needs a.columns() equal to b.rows(), and result needs a.rows() by b.columns() cells.
	 * Example: row {1, 2} times column {3, 4} gives 1*3 + 2*4 = 11. Cells are written while a and
	 * b are still being read, so result must not be a or b. Int sums wrap on overflow.
	 */
	public static void multiply(IntMatrix a, IntMatrix b, IntMatrix result) {
    	for (int ari = 0; ari < a.rows(); ari++) {
			for (int bci = 0; bci < b.columns(); bci++) {
	    		int sum = 0;
	    		for (int aci = 0; aci < a.columns(); aci++) {
	    			sum += a.get(ari, aci) * b.get(aci, bci);
	    		}
	    		result.set(ari, bci, sum);
    		}
    	}
	}	
	
	/**
	 * Double version of the same product; sum restarts at 0 for every result cell.
	 */
	public static void multiply(DoubleMatrix a, DoubleMatrix b, DoubleMatrix result) {
    	for (int ari = 0; ari < a.rows(); ari++) {
			for (int bci = 0; bci < b.columns(); bci++) {
	    		double sum = 0;
	    		for (int aci = 0; aci < a.columns(); aci++) {
	    			sum += a.get(ari, aci) * b.get(aci, bci);
	    		}
	    		result.set(ari, bci, sum);
    		}
    	}
	}	
	
	/**
	 * Mixed product: int entries of b are widened and the sum is kept in double.
	 */
	public static void multiply(DoubleMatrix a, IntMatrix b, DoubleMatrix result) {
    	for (int ari = 0; ari < a.rows(); ari++) {
			for (int bci = 0; bci < b.columns(); bci++) {
	    		double sum = 0;
	    		for (int aci = 0; aci < a.columns(); aci++) {
	    			sum += a.get(ari, aci) * b.get(aci, bci);
	    		}
	    		result.set(ari, bci, sum);
    		}
    	}
	}	
	
	public static void multiply(IntMatrix a, DoubleMatrix b, DoubleMatrix result) {
    	for (int ari = 0; ari < a.rows(); ari++) {
			for (int bci = 0; bci < b.columns(); bci++) {
	    		double sum = 0;
	    		for (int aci = 0; aci < a.columns(); aci++) {
	    			sum += a.get(ari, aci) * b.get(aci, bci);
	    		}
	    		result.set(ari, bci, sum);
    		}
    	}
	}

	/**
	 * Scales every cell by the scalar b.
	 */
	public static void multiply(DoubleMatrix a, double b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) * b);
			}
		}
	}	

	public static void multiply(IntMatrix a, double b, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) * b);
			}
		}
	}	

	/**
	 * Int scaling wraps on overflow.
	 */
	public static void multiply(IntMatrix a, int b, IntMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, a.get(ri, ci) * b);
			}
		}
	}	
	
	
	/**
	 * Puts the scalar over each cell, giving a / b(i, j), the reverse of the overloads that take
	 * the matrix first. A zero cell yields an infinity, or NaN when a is also zero.
	 */
	public static void divide(double a, DoubleMatrix b,	DoubleMatrix result) {
		for (int ri = 0; ri < b.rows(); ri++) {
			for (int ci = 0; ci < b.columns(); ci++) {
				result.set(ri, ci, a / b.get(ri, ci));
			}
		}
	}
	
	/**
	 * The int cells are widened, so the division is floating-point: 1 over 4 gives 0.25.
	 */
	public static void divide(double a, IntMatrix b, DoubleMatrix result) {
		for (int ri = 0; ri < b.rows(); ri++) {
			for (int ci = 0; ci < b.columns(); ci++) {
				result.set(ri, ci, a / b.get(ri, ci));
			}
		}
	}
	
	/**
	 * Integer division truncates toward zero, so 7 over 2 gives 3 and 7 over -2 gives -3. A zero
	 * cell in b throws ArithmeticException, and cells before it stay written.
	 */
	public static void divide(int a, IntMatrix b,	IntMatrix result) {
		for (int ri = 0; ri < b.rows(); ri++) {
			for (int ci = 0; ci < b.columns(); ci++) {
				result.set(ri, ci, a / b.get(ri, ci));
			}
		}
	}
	
	
	/**
	 * Here the matrix b is the dividend and the scalar a is the divisor; a zero divisor gives
	 * infinities or NaN.
	 */
	public static void divide(DoubleMatrix b, double a,	DoubleMatrix result) {
		for (int ri = 0; ri < b.rows(); ri++) {
			for (int ci = 0; ci < b.columns(); ci++) {
				result.set(ri, ci, b.get(ri, ci) / a);
			}
		}
	}
	
	public static void divide(IntMatrix b, double a, DoubleMatrix result) {
		for (int ri = 0; ri < b.rows(); ri++) {
			for (int ci = 0; ci < b.columns(); ci++) {
				result.set(ri, ci, b.get(ri, ci) / a);
			}
		}
	}
	
	/**
	 * Int division truncates each quotient toward zero, and a zero divisor throws
	 * ArithmeticException at the first cell.
	 */
	public static void divide(IntMatrix b, int a, IntMatrix result) {
		for (int ri = 0; ri < b.rows(); ri++) {
			for (int ci = 0; ci < b.columns(); ci++) {
				result.set(ri, ci, b.get(ri, ci) / a);
			}
		}
	}
	
	//logarithmic and exponential functions

	public static void log(DoubleMatrix a, DoubleMatrix result) {
		// Natural logarithm per cell: zero gives negative infinity and a negative value gives NaN.
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, Math.log(a.get(ri, ci)));
			}
		}
	}	
	
	/**
	 * In-place form: a is overwritten and its original values are lost. Each cell is read before
	 * it is written, so no temporary is needed.
	 */
	public static void log(DoubleMatrix a) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				a.set(ri, ci, Math.log(a.get(ri, ci)));
			}
		}
	}

	/**
	 * Int cells are widened before Math.log, so the log of 1 is exactly 0.
	 */
	public static void log(IntMatrix a, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, Math.log(a.get(ri, ci)));
			}
		}
	}	

	/**
	 * Raises e to each cell; large inputs overflow to positive infinity and very negative ones
	 * underflow to 0.
	 */
	public static void exp(DoubleMatrix a, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, Math.exp(a.get(ri, ci)));
			}
		}
	}	
	
	/**
	 * Int exponents are widened to double before Math.exp.
	 */
	public static void exp(IntMatrix a, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, Math.exp(a.get(ri, ci)));
			}
		}
	}

	//common cell walking method

	public static void forEachCell(IntMatrix a, IntCellOperation operation, IntMatrix result) {
		// Maps each cell through operation.execute in row-major order and stores the return value
		// at the same position in result, so the operation sees one cell value and never its
		// position. Each cell is read once, just before that cell is written, so result can be a
		// itself.
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, operation.execute(a.get(ri, ci)));
			}
		}
	}	

	/**
	 * The int cells go to a DoubleCellOperation, and its return values are stored in a double
	 * result.
	 */
	public static void forEachCell(IntMatrix a, DoubleCellOperation operation, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, operation.execute(a.get(ri, ci)));
			}
		}
	}	
	
	/**
	 * Double-to-double variant of the same per-cell walk.
	 */
	public static void forEachCell(DoubleMatrix a, DoubleCellOperation operation, DoubleMatrix result) {
		for (int ri = 0; ri < a.rows(); ri++) {
			for (int ci = 0; ci < a.columns(); ci++) {
				result.set(ri, ci, operation.execute(a.get(ri, ci)));
			}
		}
	}
    
}
