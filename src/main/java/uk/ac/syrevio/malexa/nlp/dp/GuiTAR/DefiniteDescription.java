package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.util.Arrays;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DefiniteDescription extends NominalGroup
{
  /**Only direct anaphora is resolved for definite descriptions; the
  *discourse-new and bridging checks always fail.
  */

  public DefiniteDescription(Node node, Utterance utterance, byte type) 
  {
    super(node, utterance, type);
  }

///// ANAPHORA RESOLUTION //////// ANAPHORA RESOLUTION /////// ANAPHORA RESOLUTION ///////////
  public static final int WINDOW_SIZE = 4;
/**
 * Only directAnaphora sets this.
 */
private Cf antecedent;

  /**
   * This method tries to resolve the definite description against the
   * cfs of the discourse model d.
   * It sets a pointer to its antecedent and returns it (null if none was found)
   */
  public Cf resolveAnaphor(DiscourseModel d) {
	// Reset on each call so that a failed resolution never returns an earlier antecedent.
	antecedent = null;
	//if we have some entities saved in the discourse model
	if (d.getNumberOfEntities() > 0) {
		//case 1 check if this is a discourse new definite description
		if (discourseNew()) {
         	//discourse new DD and do NOTHING
		}
		//case 2 check if this is a direct anaphora (marks itself as anaphoric)
		else if (directAnaphora(d)) {
		}
		else if (postAnaphoraDiscourseNew()) {
		}
		//case 3 check if this is a bridging
		else if (bridging(d)) {
		}
		
	        //finally we cannot identify it so is discourse new
	        else
			this.setAnaphoric(false);
	}

	//there are no discourse entities so it is discourse new
	else
		this.setAnaphoric(false); 
	
	return this.antecedent;
  }


	/** Determines if cf is discourse new; not implemented, always false
	 */	
	private boolean discourseNew() {
		return false;
	}
	
	private boolean postAnaphoraDiscourseNew() {
		return false;
	}
	
			
	/**
	 * Returns on the first accepted candidate. Utterances are searched nearest first, and within
	 * one utterance in getCfs order.
	 */
	private boolean directAnaphora(DiscourseModel d) {
		System.out.println("DIRECT ANAPHORA BEGINS...\n");	
		System.out.print("Resolving... "+IOXMLUtils.getPhraseString((Element)this.getNode()));
		System.out.println(" ["+ ((Element)this.getNode()).getAttribute("id")+"]");
		DiscourseEntity dd = null;
		if (this.getHeadNode()!=null) {
			dd = d.getDiscourseEntity(this);
		}
		Utterance u = this.getUtterance();
		// Each utterance's scan stops at this cf or at its outermost enclosing cf. So neither the
		// phrase nor anything nesting it becomes a candidate.
		Cf beginCf = this;
		Cf parentCf = this.getParentCf(d);
		if (parentCf != null)
			beginCf = parentCf;

		//to restrict search we will restrict to an WINDOW size of 4 segments
		//iterate over the instances of segment and its children
		int utteranceWindow = 0;
		// Without a head there is no type to match, so no candidate is searched.
		while (dd != null && u != null) {  //utterance
			Vector childs = d.getCfs(u);
			System.out.println("Utterance: "+((Element)u.getNode()).getAttribute("id"));
			for (int jj = 0; jj < childs.size(); jj++) { //children
				Cf antec = (Cf) childs.elementAt(jj);
				if (antec == beginCf) break;
				System.out.println("\t -Cf: "+IOXMLUtils.getPhraseString((Element)antec.getNode()));
				byte type = antec.getType();
				System.out.println("\t -type: "+getStringType(type));
				// binarySearch requires DEFINITE and INDEFINITE to be sorted in ascending order.
				if ((Arrays.binarySearch(DEFINITE,type) >= 0) || //ddescription
					(Arrays.binarySearch(INDEFINITE,type) >= 0) ||
					 (type==POSS_NP) ||
					 (type==PERS_PRO)
				   ) {
					DiscourseEntity ante = d.getDiscourseEntity(antec);
					//are equivalent if they have the same head
					System.out.println("DD HEAD: "+dd.getTypes().size()+dd.getTypes());
					System.out.println("ANTE HEAD: "+ante.getTypes().size()+ante.getTypes());
					// A head match means the candidate's type set includes every type of this
					// description.
					if (ante.getTypes().containsAll(dd.getTypes())) {
						System.out.println("\t -head: same as dd");
						if (utteranceWindow <= WINDOW_SIZE) {
						System.out.println("\t -within segment");
						// reject if the antecedent has attributes that do not contain the DD's attributes
						if ((ante.getAttributes().size() > 0) && !ante.getAttributes().containsAll(dd.getAttributes())) {
							System.out.println("\t -ante rejected");
							continue;
						}
						}
						else {
						System.out.println("\t -outside segment");
						// This is null when every mention of ante is a pronoun, and isIdentical
						// then returns false.
						Cf lastCf = getLastNonReducedCf(ante);
						
						if (!isSubsequentMention(ante,dd)
							&& !isIdentical(lastCf)
						   ) {
						   System.out.println("\t -ante rejected");
						   continue;
						}
						}

						setAnaphoric(true);
						//now we recognize ante as an antecedent
	            				antecedent = antec;
						System.out.println("DIRECT ANAPHORA ENDS (true)...\n");	
						return true;
					}
				}
			}	
			u = d.getPrevUtterance(u);
			utteranceWindow++;
		}
		System.out.println("DIRECT ANAPHORA ENDS (false)...\n");	
		return false;
	}

	
	private boolean bridging(DiscourseModel d) {
		return false;
	}
	
    /**
     * Requires at least two mentions in de. Then empty attributes pass; otherwise de's attributes
     * and relations must cover dd's.
     */
    private boolean isSubsequentMention(DiscourseEntity de, DiscourseEntity dd) {
	boolean subSeq=false;
	if (de.getEquivalenceClass().size() > 1) {
                //if containing attribute set
		if (de.getAttributes().size()==0)
			subSeq=true;
                else if ((de.getAttributes().containsAll(dd.getAttributes())) &&
                         (de.getRelations().containsAll(dd.getRelations())))
			subSeq=true;
        }
        return subSeq;
    }

    private boolean isIdentical(Cf ant) {
	boolean identical = false;
	if (ant != null) {
		String antStr = IOXMLUtils.getPhraseString((Element)ant.getNode());
		identical = IOXMLUtils.getPhraseString((Element)this.getNode()).equalsIgnoreCase(antStr);
	}
	return identical;
    }

	private Cf getLastNonReducedCf(DiscourseEntity de) {
		Cf lastCf = null;
		Vector eqClass = de.getEquivalenceClass();
		for (int i = eqClass.size() - 1; i >= 0; i--) {
			Cf cf = (Cf) eqClass.elementAt(i);
			// PRONOUNS must be sorted for binarySearch.
			if (Arrays.binarySearch(PRONOUNS, cf.getType()) < 0) {//not a pronoun
				lastCf = cf;
				break;
			}
		}
		return lastCf;
	}	

}
