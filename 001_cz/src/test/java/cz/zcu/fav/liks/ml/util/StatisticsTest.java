/*
 * Fills a two-class confusion table from ten (true, predicted) pairs and checks precision, recall,
 * F-measure and accuracy against hand-counted values.
 */
package cz.zcu.fav.liks.ml.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class StatisticsTest {

	@Test
	public void precisionAndRecallOfKnownTable() {
		// true 0 -> 0 (3x), true 0 -> 1 (1x), true 1 -> 1 (4x), true 1 -> 0 (2x)
		Statistics statistics = new Statistics(2);
		int[][] pairs = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 1 }, { 1, 1 }, { 1, 1 }, { 1, 1 }, { 1, 1 }, { 1, 0 }, { 1, 0 } };
		for (int[] pair : pairs) {
			statistics.add(pair[0], pair[1]);
		}

		// Label 0 is predicted five times with three of them correct, and true 0 occurs four
		// times.
		assertEquals(3. / 5, statistics.precision(0), 1e-12);
		assertEquals(3. / 4, statistics.recall(0), 1e-12);
		assertEquals(4. / 5, statistics.precision(1), 1e-12);
		assertEquals(4. / 6, statistics.recall(1), 1e-12);
		// F-measure as 2TP/(2TP+FP+FN) with TP 3, FP 2 and FN 1 gives 6/9, the harmonic mean of
		// 3/5 and 3/4.
		assertEquals(2. * 3 / (2 * 3 + 2 + 1), statistics.fmeasure(0), 1e-12);
		assertEquals(7. / 10, statistics.accuracy(), 1e-12);
	}

}
