/*
 * Checks that an RBF kernel built from two landmark columns with parameter 1 fills a similarity
 * matrix with 1 where a point equals a landmark and exp(-d²/2) for squared distance d² otherwise.
 */
package cz.zcu.fav.liks.ml.kernels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.CLILDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;

public class RBFTest {

	@Test
	public void similarityIsOneAtLandmarkAndFallsWithSquaredDistance() {
		// landmarks (1,0) and (0,2) as columns, squared distance between them 5
		RBF rbf = new RBF(new DenseDoubleMatrix(new double[][] { { 1, 0 }, { 0, 2 } }), 1.);
		// the same points as sparse columns, as a FeatureSet gives them
		CLILDoubleMatrix points = new CLILDoubleMatrix(2);
		points.addColumn(new double[] { 1, 0 });
		points.addColumn(new double[] { 0, 2 });
		DoubleMatrix similarities = new DenseDoubleMatrix(2, 2);

		rbf.kernelFunction(points, similarities);

		assertEquals(1., similarities.get(0, 0), 1e-12);
		assertEquals(1., similarities.get(1, 1), 1e-12);
		// With d² = (1-0)² + (0-2)² = 5 and parameter 1, the expected similarity is exp(-5/2),
		// about 0.082, the same in both directions.
		assertEquals(Math.exp(-5. / 2), similarities.get(0, 1), 1e-12);
		assertEquals(Math.exp(-5. / 2), similarities.get(1, 0), 1e-12);
	}

}
