package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Cf is the abstract data type of entities that compose the discourse model.
 * The internal structure of this data type is a association between an Xml Node
 * and its utternace where this node occurs (An Xml Node represents an Uttenrace)
 * @see java.lang.Object
 *
 * 
 */
public abstract class Cf implements AnaphoraResolution{

	/**
	 * setUtterance also registers this cf with the utterance, so utterance must be non-null. Every
	 * cf starts non-anaphoric.
	 */
	public Cf(Node node, Utterance utterance, byte type) {
		setNode(node);
		setUtterance(utterance);
		setType(type);
		setAnaphoric(false);
	}

	public byte getType() {
		return type;
	}
	
	private Node domNode;
	
	public Node getNode() {
		return domNode;
	}
	
	private Utterance utterance;
	
	public Utterance getUtterance() {
		return utterance;
	}
	
	private byte type;
	
	private boolean anaphoric;
	
	public boolean isAnaphoric() {
		return this.anaphoric;
	}

	
	/**Searches this cf's utterance and the preceding ones for the
	 * last cf whose id attribute equals the id string
	 */
	public Cf findCfById(String id, DiscourseModel dm) {
		// Scans back to the first utterance with no limit, and later matches overwrite earlier
		// ones. The result therefore comes from the earliest utterance holding the id, at its last
		// position there. Ids compare case-insensitively, and a null or empty id gives null.
		Cf governor = null;
		if ((id!=null) && (id.length()>0))
		{
			Utterance u = this.getUtterance();
			while (u!=null) {
				Vector children = dm.getCfs(u);
				for (int i=0; i<children.size(); i++) {
					Cf child = (Cf)children.elementAt(i);
				if (((Element)(child.getNode())).getAttribute("id").equalsIgnoreCase(id))
					governor = child;
				}
			u = dm.getPrevUtterance(u);
			}
		}
		return governor;
	}


	/**
	 * Returns the cf of the outermost enclosing "ne" below the utterance node, or null when this
	 * node has none.
	 */
	public Cf getParentCf(DiscourseModel dm){
		Cf parent = null;
		Node parentNode = null;
		Node node = this.getNode();
		Node uttNode = this.getUtterance().getNode();
		
		//climb to the outermost "ne" ancestor below the utterance node
		Node parentTmp = IOXMLUtils.getParentNodeByName(node,uttNode,"ne");
		Node child = null;
		while (parentTmp != uttNode){
			child = parentTmp;
			parentTmp = IOXMLUtils.getParentNodeByName(parentTmp,uttNode,"ne");
		}
		if (child != null)
			parentNode = child;
		if (parentNode != null)
			parent = this.findCfById(((Element)parentNode).getAttribute("id"),dm);
		return parent;
	}
	
	public void setNode(Node node) {
		domNode = node;
	}
	
	public void setUtterance(Utterance utterance) {
		this.utterance = utterance;
		this.utterance.addChild(this);
	}
	
	public void setType(byte type) {
		this.type = type;
	}

	public void setAnaphoric(boolean anaph)
	{
		this.anaphoric = anaph;
	}	
	
}
