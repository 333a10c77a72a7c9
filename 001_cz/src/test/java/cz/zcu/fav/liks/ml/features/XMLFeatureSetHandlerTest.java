/*
 * Builds feature sets from XML configuration files written to a temporary directory. Each
 * feature's class is created with the map read from its own params element, with values converted
 * to the declared type, or with null when the element is missing. The feature counts show which
 * threshold each feature received.
 */
package cz.zcu.fav.liks.ml.features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.lists.BasicInstanceList;
import cz.zcu.fav.liks.ml.lists.BasicTrainingInstanceList;

import examples.docclass.WordFeature;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLFeatureSetHandlerTest {

	/** WordFeature made from the parameters of the configuration file, threshold 0 without them. */
	public static class MapWordFeature extends WordFeature {

		private static final long serialVersionUID = 1L;

		/**
		 * params is null for a feature without a params element; the value of threshold is cast to
		 * Integer because the file declares java.lang.Integer.
		 */
		public MapWordFeature(Map<String, Object> params) {
			super(params == null ? 0 : (Integer) params.get("threshold"));
		}
	}

	@Test
	void featuresAreCreatedWithTheirOwnParameters(@TempDir Path dir) throws Exception {
		// %d takes each feature's threshold, so one file can hold two features that differ only in
		// their parameters.
		String feature = "<feature><class>" + MapWordFeature.class.getName() + "</class>"
				+ "<params><param name=\"threshold\" type=\"java.lang.Integer\">%d</param></params></feature>\n";
		Path file = dir.resolve("features.xml");
		Files.writeString(file, "<features>\n" + String.format(feature, 1) + String.format(feature, 0) + "</features>\n");

		FeatureSet<String[]> set = new FeatureSet<String[]>(file.toString());
		String[][] training = { { "a", "b" }, { "a", "c" } };
		set.train(new BasicTrainingInstanceList<String[]>(training, null, new int[] { 0, 1 }, 2));
		// threshold 1 keeps only "a" (+ unknown word), threshold 0 keeps "a", "b", "c" (+ unknown word)
		assertEquals(2 + 4, set.getFeatureCount());

		// For the first feature both b and d are outside its vocabulary. The test expects row 0 to
		// stay 0, and row 1 and the last row, 5, to be 1.
		DoubleMatrix data = set.getData(new BasicInstanceList<String[]>(new String[][] { { "b", "d" } }, null));
		assertEquals(6, data.rows());
		assertEquals(0.0, data.get(0, 0));
		assertEquals(1.0, data.get(1, 0));
		assertEquals(1.0, data.get(5, 0));
	}

	@Test
	void featureWithoutParamsGetsNoneOfThePreviousFeature(@TempDir Path dir) throws Exception {
		String feature = "<feature><class>" + MapWordFeature.class.getName() + "</class>%s</feature>\n";
		Path file = dir.resolve("features.xml");
		Files.writeString(file, "<features>\n" + String.format(feature, "<params><param name=\"threshold\" type=\"java.lang.Integer\">1</param></params>")
				+ String.format(feature, "") + "</features>\n");

		FeatureSet<String[]> set = new FeatureSet<String[]>(file.toString());
		set.train(new BasicTrainingInstanceList<String[]>(new String[][] { { "a", "b" }, { "a", "c" } }, null, new int[] { 0, 1 }, 2));
		// threshold 1 keeps "a" (+ unknown word), the second feature has threshold 0: "a", "b", "c" (+ unknown word)
		assertEquals(2 + 4, set.getFeatureCount());
	}
}
