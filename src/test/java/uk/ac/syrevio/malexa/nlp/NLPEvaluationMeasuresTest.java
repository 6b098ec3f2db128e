/*
 * Checks the evaluation measures against figures worked out by hand on small sets of strings.
 */
package uk.ac.syrevio.malexa.nlp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class NLPEvaluationMeasuresTest {

	private static Set set(String... items) {
		return new HashSet(Arrays.asList(items));
	}

	@Test
	public void measuresGiveTheFiguresOfTheirComments() {
		Set original = set("a", "b", "c", "d");
		Set results = set("a", "b", "c", "e", "f");
		// Three items are shared: precision 3/4 = 75 divides by the first set, recall 3/5 = 60 by
		// the second, F = 2·75·60/135 ≈ 66.7 and E = 100 − F.
		assertEquals(75.0, NLPEvaluationMeasures.precision(original, results), 0.05);
		assertEquals(60.0, NLPEvaluationMeasures.recall(original, results), 0.05);
		assertEquals(66.7, NLPEvaluationMeasures.fMeasure(original, results), 0.05);
		assertEquals(33.3, NLPEvaluationMeasures.eMeasure(original, results), 0.05);

		Set asked = set("a", "b", "c", "d", "e", "f", "g", "h", "i", "j");
		Set positive = set("a", "b", "c", "x");
		original = set("a", "b", "c", "d", "e");
		// Fallout and accuracy also take the set of items asked about, ten here.
		assertEquals(33.3, NLPEvaluationMeasures.fallout(original, positive, asked), 0.05);
		assertEquals(70.0, NLPEvaluationMeasures.accuracy(original, positive, asked), 0.05);
	}
}
