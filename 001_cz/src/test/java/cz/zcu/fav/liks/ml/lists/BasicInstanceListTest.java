/*
 * Exercises the sequence-aware iterator of a training instance list. Relative lookups at a
 * sequence end must return the padding item and label 0 rather than cross into the next sequence,
 * and reset must let one iterator run the list again with the same sequence indices and start
 * flags. A list built without sequence starts must count as one sequence, and labels must be read
 * by position.
 */
package cz.zcu.fav.liks.ml.lists;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BasicInstanceListTest {

	/** Sequences "a b" and "c" with labels 1 2 and 3; "-" stands for positions outside a sequence. */
	private static BasicTrainingInstanceList<String> twoSequences() {
		return new BasicTrainingInstanceList<String>(new String[] { "a", "b", "c" }, "-", new int[] { 1, 2, 3 }, 4, new int[] { 0, 2 });
	}

	@Test
	void relativeLookupsStayInsideTheSequence() {
		TrainingListIterator<String> it = twoSequences().iterator();
		it.next();
		// After two calls to next the iterator stands on index 1, "b", the last item of the first
		// sequence.
		it.next();
		// "b" ends the first sequence: the next position is padding, not "c"
		assertEquals("-", it.getRelative(1));
		assertEquals(0, it.getRelativeLabel(1));
		assertEquals("a", it.getRelative(-1));
		assertEquals(1, it.getRelativeLabel(-1));
	}

	@Test
	void resetStartsTheSequencesAgain() {
		TrainingListIterator<String> it = twoSequences().iterator();
		// The second pass only works if reset moves the iterator back before the first item;
		// otherwise hasNext is false at once and the start flags stay all false, failing the
		// check.
		for (int pass = 0; pass < 2; pass++) {
			// Both arrays are indexed by getIndex and sized to the three items.
			int[] sequences = new int[3];
			boolean[] starts = new boolean[3];
			while (it.hasNext()) {
				it.next();
				sequences[it.getIndex()] = it.getSequenceIndex();
				starts[it.getIndex()] = it.isSequenceStart();
			}
			assertArrayEquals(new int[] { 0, 0, 1 }, sequences);
			assertArrayEquals(new boolean[] { true, false, true }, starts);
			it.reset();
		}
	}

	@Test
	void listWithoutSequenceStartsIsOneSequence() {
		// With no sequence starts and no labels given, the two items form a single sequence.
		assertEquals(1, new BasicInstanceList<String>(new String[] { "a", "b" }, "-").getNumSequences());
	}

	@Test
	void labelsAreReadByIndex() {
		BasicTrainingInstanceList<String> list = twoSequences();
		assertEquals(1, list.getLabel(0));
		assertEquals(3, list.getLabel(2));
	}
}
