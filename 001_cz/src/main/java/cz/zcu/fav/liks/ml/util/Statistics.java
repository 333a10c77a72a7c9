/*
 * Confusion matrix with gold labels as rows and predicted labels as columns. Its metrics all
 * divide a count by a total, so with no added pairs they return NaN.
 */
package cz.zcu.fav.liks.ml.util;

import java.util.Arrays;

import org.apache.log4j.Logger;

public class Statistics {
	
	private static final Logger logger = Logger.getLogger( Statistics.class );
	
	private int[][] statistics;
	
	private int numClasses;
	
	public Statistics( int numClasses ) {
		this.numClasses = numClasses;
		statistics = new int[numClasses][numClasses];
	}
	
	public void add( int origLabel, int yourLabel ) {
		statistics[origLabel][yourLabel]++;
	}
	
	public double accuracy() {
		int good = 0;
		int bad = 0;
		for( int oi = 0; oi < numClasses; oi++ ) {
			for( int yi = 0; yi < numClasses; yi++ ) {
				if( oi == yi ) {
					good += statistics[oi][yi];
				}
				else {
					bad += statistics[oi][yi];
				}
			}
		}
		
		return (double)good / (good + bad);
	}
	
	public double fmeasure( int label ) {
		int top = 0;
		int bot = 0;
		for( int oi = 0; oi < numClasses; oi++ ) {
			if( oi == label ) {
				// The diagonal cell is counted in both loops, giving 2TP / (2TP + FP + FN), which
				// is F1. For example, TP 3, FP 1 and FN 2 give 6 / 9 = 0.667.
				top += statistics[oi][label];
			}
			else {
				bot += statistics[oi][label];
			}
		}
		for( int yi = 0; yi < numClasses; yi++ ) {
			if( label == yi ) {
				top += statistics[label][yi];
			}
			else {
				bot += statistics[label][yi];
			}
		}
		
		return (double)top / (bot + top);
	}
	
	/**
	 * Row sum of the label: TP / (TP + FN).
	 */
	public double recall( int label ) {
		int top = 0;
		int bot = 0;
		for( int yi = 0; yi < numClasses; yi++ ) {
			if( label == yi ) {
				top += statistics[label][yi];
			}
			else {
				bot += statistics[label][yi];
			}
		}
		
		return (double) top / (top + bot);
	}
	
	/**
	 * Column sum of the label: TP / (TP + FP).
	 */
	public double precision( int label ) {
		int top = 0;
		int bot = 0;
		for( int oi = 0; oi < numClasses; oi++ ) {
			if( oi == label ) {
				top += statistics[oi][label];
			}
			else {
				bot += statistics[oi][label];
			}
		}
		
		return (double) top / (top + bot);
	}
	
	/**
	 * Summed over all labels, top is twice the diagonal and bot is twice the off-diagonal total,
	 * so the result equals accuracy().
	 */
	public double fmeasure() {
		int top = 0;
		int bot = 0;
		for( int label = 0; label < numClasses; label++ ) {
			for( int oi = 0; oi < numClasses; oi++ ) {
				if( oi == label ) {
					top += statistics[oi][label];
				}
				else {
					bot += statistics[oi][label];
				}
			}
			for( int yi = 0; yi < numClasses; yi++ ) {
				if( label == yi ) {
					top += statistics[label][yi];
				}
				else {
					bot += statistics[label][yi];
				}
			}
		}
		
		return (double)top / (bot + top);
	}
	
	/**
	 * Covers every row, so this is the diagonal over the total, equal to accuracy(); recall()
	 * likewise covers every column.
	 */
	public double precision() {
		int top = 0;
		int bot = 0;
		for( int label = 0; label < numClasses; label++ ) {
			for( int yi = 0; yi < numClasses; yi++ ) {
				if( label == yi ) {
					top += statistics[label][yi];
				}
				else {
					bot += statistics[label][yi];
				}
			}
		}
		
		return (double) top / (top + bot);
	}
	
	public double recall() {
		int top = 0;
		int bot = 0;
		for( int label = 0; label < numClasses; label++ ) {
			for( int oi = 0; oi < numClasses; oi++ ) {
				if( oi == label ) {
					top += statistics[oi][label];
				}
				else {
					bot += statistics[oi][label];
				}
			}
		}
		
		return (double) top / (top + bot);
	}
	
	@Override
	public String toString() {
		String ret = "";
		for( int i = 0; i < statistics.length; i++ ) {
			ret += Arrays.toString( statistics[i] ) + "\n";
		}
		return ret;
	}

}
