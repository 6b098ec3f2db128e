package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * An utterance of the discourse: its Xml Node and the cfs that occur in it.
 */
public class Utterance {

	/**
	 * The unit element the utterance was built from.
	 */
	private Node domNode;

	/**
	 * The cfs in the order they were added.
	 */
	private Vector children = new Vector();

	public Utterance(Node node) {
		domNode = node;
	}

	public Node getNode() {
		return domNode;
	}

	/**
	 * This is the live vector; DiscourseModel adds the cfs in document order of their ne elements.
	 */
	public Vector getChildren() {
		return children;
	}

	/**
	 * Cf's constructor calls this to register each cf with its utterance.
	 */
	public void addChild(Cf cf) {
		children.add(cf);
	}
}
