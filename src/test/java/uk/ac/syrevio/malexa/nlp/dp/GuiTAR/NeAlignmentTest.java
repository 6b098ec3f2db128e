/*
 * Checks that a corpus ne split by the parser maps to each parsed ne that holds its words, in
 * order.
 */
package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class NeAlignmentTest {

	@Test
	public void aSplitNeMapsToBothParsedIdsInOrder() throws Exception {
		String words = "<W>New</W><W>York</W>";
		Map map = NeAlignment.constructCorpusIdToParsedId(
				IOXMLUtils.load(TestFiles.write("c.xml", "<t><ne id='c'>" + words + "<W>City</W></ne></t>")),
				IOXMLUtils.load(TestFiles.write("p.xml", "<t><ne id='p1'>" + words
						+ "</ne><ne id='p2'><W>City</W></ne></t>")));
		assertEquals(Arrays.asList("p1", "p2"), map.get("c"));
		// Only corpus ids are keys; the parsed ids are values.
		assertEquals(1, map.size());
	}
}
