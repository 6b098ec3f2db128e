/*
 * Checks PreProSyntacticHeuristics: processFile writes its result as masxml.<name>, adding nphead
 * and mod elements and the AAcat, AAper, AAnum and AAgen attributes, while findHead and findType
 * are called directly on loaded ne elements. Two helpers read the result: ne looks up an ne by id
 * anywhere in the document, and child lists the elements of a tag under one ne but not inside the
 * ne elements nested in it.
 */
package uk.ac.syrevio.malexa.nlp.dp.GuiTAR.prepro;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.IOXMLUtils;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.TestFiles;

public class PreProSyntacticHeuristicsTest {

	private static Element ne(Document d, String id) {
		// No element in these inputs is named "none", so nothing is excluded and nested ne
		// elements are found too.
		Vector nes = IOXMLUtils.getElementsByTagNameNoEmbedding(d, "none", "ne");
		for (int i = 0; i < nes.size(); i++)
			if (((Element) nes.elementAt(i)).getAttribute("id").equals(id))
				return (Element) nes.elementAt(i);
		return null;
	}

	private static String child(Element e, String tag) {
		// Excluding ne keeps the marks of a nested ne out; its words still show in the phrase of
		// the mod that holds it, as in "of Kim".
		Vector found = IOXMLUtils.getElementsByTagNameNoEmbedding(e, "ne", tag);
		String s = "";
		for (int i = 0; i < found.size(); i++)
			s += ((Element) found.elementAt(i)).getAttribute("AAcat") + "["
					+ IOXMLUtils.getPhraseString((Element) found.elementAt(i)) + "]";
		return s;
	}

	@Test
	public void processFileWritesHeadsModifiersTypeAndAgreement() throws Exception {
		new PreProSyntacticHeuristics().processFile(TestFiles.write("prepro.xml",
				"<text><unit id='u1'><ne id='a'><W Lpos='DT'>The</W><W Lpos='JJ'>red</W>"
				+ "<W Lpos='NN'>car</W><W Lpos='IN'>of</W><ne id='b'><W Lpos='NNP'>Kim</W></ne></ne>"
				+ " <ne id='c'><W Lpos='DT'>the</W><W Lpos='JJ'>old</W></ne></unit></text>"));
		Document d = IOXMLUtils.load("masxml.prepro.xml");

		Element car = ne(d, "a");
		assertEquals("[car]", child(car, "nphead"));
		assertEquals("AApre[red]AApost[of Kim]", child(car, "mod"));
		assertEquals("the-np per3 sing neut", car.getAttribute("AAcat") + " "
				+ car.getAttribute("AAper") + " " + car.getAttribute("AAnum") + " "
				+ car.getAttribute("AAgen"));
		assertEquals("pn", ne(d, "b").getAttribute("AAcat"));
		// no noun or pronoun: no head, empty attributes
		Element old = ne(d, "c");
		assertEquals("", child(old, "nphead"));
		// getAttribute gives "" for a missing attribute, so four absent attributes concatenate to
		// "".
		assertEquals("", old.getAttribute("AAcat") + old.getAttribute("AAper")
				+ old.getAttribute("AAnum") + old.getAttribute("AAgen"));
	}

	@Test
	public void headIsTheRightmostNounElseAPrecededPronoun() throws Exception {
		Document d = IOXMLUtils.load(TestFiles.write("heads.xml",
				"<text><ne id='n'><W Lpos='DT'>the</W><W Lpos='NN'>car</W><W Lpos='NN'>door</W></ne>"
				+ "<ne id='p'><W Lpos='DT'>all</W><W Lpos='PRP'>them</W></ne></text>"));
		PreProSyntacticHeuristics pp = new PreProSyntacticHeuristics();
		assertEquals("door", pp.findHead(ne(d, "n")).getTextContent());
		assertEquals("them", pp.findHead(ne(d, "p")).getTextContent());
	}

	@Test
	public void possessiveBeforeTheHeadMakesAPossNp() throws Exception {
		Document d = IOXMLUtils.load(TestFiles.write("poss.xml",
				"<text><ne id='x'><ne id='y'><W Lpos='NNP'>Kim</W><W Lpos='POS'>'s</W></ne>"
				+ "<W Lpos='NN'>car</W></ne></text>"));
		Element x = ne(d, "x");
		// The W elements come in document order (Kim, 's, car), so item 2 is the head car.
		Element head = (Element) x.getElementsByTagName("W").item(2);
		assertEquals(9, new PreProSyntacticHeuristics().findType(x, head));
	}
}
