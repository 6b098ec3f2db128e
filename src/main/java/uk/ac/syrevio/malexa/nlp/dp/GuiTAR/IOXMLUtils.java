package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Loading, saving and searching of the Xml (DOM) documents.
 */
public class IOXMLUtils {

	/**
	 * Parses the file. A file that can't be read or parsed throws an
	 * unchecked exception that names it.
	 */
	public static Document load(String fileName) {
		try {
			// Any failure, parser setup included, is wrapped with the file name in the message.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(fileName));
		} catch (Exception e) {
			throw new RuntimeException("Cannot load " + fileName + ": " + e, e);
		}
	}

	/**
	 * Writes the document to the file as Xml.
	 */
	public static void save(Document d, String fileName) {
		try {
			// A Transformer with no stylesheet copies the document unchanged.
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(d), new StreamResult(new File(fileName)));
		} catch (Exception e) {
			throw new RuntimeException("Cannot save " + fileName + ": " + e, e);
		}
	}

	public static Vector getElementsByTagNameNoEmbedding(Node n,
			String excluded, String tag) {
		return getElementsByTagNameNoEmbedding(n, Collections
				.singleton(excluded), tag);
	}

	/**
	 * Returns the descendants of n named tag, in document order, without
	 * looking inside the descendants whose name is in excluded (n itself is
	 * never excluded).
	 */
	public static Vector getElementsByTagNameNoEmbedding(Node n,
			Set excluded, String tag) {
		Vector elements = new Vector();
		for (Node child = n.getFirstChild(); child != null; child = child
				.getNextSibling()) {
			// Text and comment nodes are neither matched nor searched.
			if (!(child instanceof Element))
				continue;
			// A match is added even when its name is excluded; only its inside is skipped. With
			// "ne" excluded and tag "ne", only the outermost nes are returned.
			if (child.getNodeName().equals(tag))
				elements.add(child);
			if (!excluded.contains(child.getNodeName()))
				elements.addAll(getElementsByTagNameNoEmbedding(child,
						excluded, tag));
		}
		return elements;
	}

	/**
	 * Returns the words (the W elements) under e, one space between them.
	 */
	public static String getPhraseString(Element e) {
		// For W elements "the" and "car" this gives "the car"; with no W it gives an empty string.
		return String.join(" ", toStringsVectorKeepLetterCase(
				getElementsByTagNameNoEmbedding(e, Collections.EMPTY_SET, "W")));
	}

	/**
	 * Returns the text of each element, trimmed, letter case kept.
	 */
	public static Vector toStringsVectorKeepLetterCase(Vector elements) {
		Vector strings = new Vector();
		for (int i = 0; i < elements.size(); i++)
			strings.add(((Node) elements.elementAt(i)).getTextContent().trim());
		return strings;
	}

	/**
	 * Returns the nearest ancestor of n named name below limit, or limit when
	 * there is none.
	 */
	public static Node getParentNodeByName(Node n, Node limit, String name) {
		// n itself is not tested, and the walk stops before limit. If limit is not an ancestor,
		// the walk reaches the root and limit is still returned.
		for (Node parent = n.getParentNode(); parent != null
				&& parent != limit; parent = parent.getParentNode()) {
			if (parent.getNodeName().equals(name))
				return parent;
		}
		return limit;
	}

	/**
	 * Whether a comes before b in document order within root.
	 */
	public static boolean isBeforeNode(Node a, Node b, Node root) {
		// When root holds neither node the answer is false; when a and b are the same node it is
		// true.
		return firstOf(a, b, root) == a;
	}

	/**
	 * Returns a or b, whichever the subtree of n reaches first in document
	 * order, or null when it holds neither.
	 */
	private static Node firstOf(Node a, Node b, Node n) {
		// The tree is walked in pre-order, so an ancestor is reached before its descendants and
		// counts as first.
		if (n == a || n == b)
			return n;
		for (Node child = n.getFirstChild(); child != null; child = child
				.getNextSibling()) {
			Node first = firstOf(a, b, child);
			if (first != null)
				return first;
		}
		return null;
	}

	/**
	 * Returns the nearest element named tag that precedes n in document order
	 * inside limit, ancestors not counted; null when there is none.
	 */
	public static Node getPreviousNodeByTagName(Node n, String tag, Node limit) {
		// Climbs from n. At each level the earlier siblings are scanned right to left, so n's own
		// descendants and ancestors are never returned.
		for (Node node = n; node != null && node != limit; node = node
				.getParentNode()) {
			for (Node sibling = node.getPreviousSibling(); sibling != null; sibling = sibling
					.getPreviousSibling()) {
				Node last = getLastNodeByTagName(sibling, tag);
				if (last != null)
					return last;
			}
		}
		return null;
	}

	/**
	 * Returns the last element named tag in the subtree of n (n included), in
	 * document order, or null.
	 */
	private static Node getLastNodeByTagName(Node n, String tag) {
		for (Node child = n.getLastChild(); child != null; child = child
				.getPreviousSibling()) {
			Node last = getLastNodeByTagName(child, tag);
			if (last != null)
				return last;
		}
		// The children are tested before n because they come after n in document order.
		return n.getNodeName().equals(tag) ? n : null;
	}
}
