package uk.ac.syrevio.malexa.nlp.dp.GuiTAR.prepro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.Agreement;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.IOXMLUtils;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.NominalGroup;

/**
 * Adds syntactic heuristics to the NEs (NPs) of an XML file: marks up
 * heads and modifiers and fills in the type and agreement attributes.
 **/
public class PreProSyntacticHeuristics {

  /** The current DOM document (tree) being processed */
  private Document domDocument;

  /** Current count of heads which are found */
  private int headCounter;

  /** Current count of modifiers found */
  private int modifierCounter;

  /**
   * Constructor.
   **/
  public PreProSyntacticHeuristics() {
    super();
  }

  /**
   * Process a file, delivering heuristics for each NE (NP).
   * @param fileName a Unix file name.
   **/
  public void processFile(final String fileName) {
    NodeList neNodes;
    Node head;

    // Ids restart at AAh1 and AAm1 for each file, since one instance processes every file read in
    // main.
    headCounter = 1;
    modifierCounter = 1;
    domDocument = IOXMLUtils.load(fileName);
    neNodes = domDocument.getElementsByTagName("ne");

    System.out.println();
    System.out.println("File: " + fileName);
    System.out.println("Number of NEs: " + neNodes.getLength());

    // The NodeList is live, but the loop only adds nphead and mod elements, so the number of ne
    // elements stays the same while it runs.
    for (int i = 0; i < neNodes.getLength(); i++) {
      head = findHead(neNodes.item(i));
      if (head == null) {
        System.out.println("Null head for NP: " +
          ((Element) neNodes.item(i)).getAttribute("id"));
        // With no head, type is -1 and AAcat, AAper, AAnum and AAgen are all set to the empty
        // string.
        setAgreementFeatures(neNodes.item(i), head,
          setType(neNodes.item(i), head));
      } else {
        // A W chosen as head is wrapped in a new nphead, so the rest of the loop always works with
        // an nphead element.
        if (!head.getNodeName().equalsIgnoreCase("nphead")) {
          head = setHead(neNodes.item(i), head);
        }
        NodeList wNodes = ((Element) head).getElementsByTagName("W");
        // The last W inside the head supplies the POS and text for type and agreement.
        Node last = wNodes.item(wNodes.getLength() - 1);
        setAgreementFeatures(neNodes.item(i), last,
          setType(neNodes.item(i), last));
        setModifiers(neNodes.item(i), head);
      }
    }

    // The prefix goes before the whole name, so "dir/a.xml" is saved as "masxml.dir/a.xml".
    IOXMLUtils.save(domDocument, "masxml." + fileName);
  }

  /**
   * Finds the head of the NE (NP).
   *
   * @return the existing nphead element or the W element chosen as head,
   *         or null if none is found
   **/
  public Node findHead(final Node ne) {
    Node head = null;

    /** 1. If an nphead element exists, use it */
    Vector nps = IOXMLUtils.getElementsByTagNameNoEmbedding(ne,
      ne.getNodeName(), "nphead");
    // An existing nphead is reused, so a file that already has heads is not wrapped again.
    if (nps != null && nps.size() > 0) {
      head = (Node) nps.elementAt(0);
      return head;
    }

    /** 2A. Get all the words in the NP */
    Vector words = IOXMLUtils.getElementsByTagNameNoEmbedding(ne,
      ne.getNodeName(), "W");
    int nWords = words.size();

    /**
     ** 2B. If number of words is 1, then test for anaphoric, yes, use it
     **/
    if (nWords == 1) { // Only a single word in the NP
      Node candidateHead = (Node) words.elementAt(0);
      String cPOS = ((Element) candidateHead).getAttribute("Lpos");
      if (cPOS.equalsIgnoreCase("PRP")
        || cPOS.equalsIgnoreCase("^^^")
        || cPOS.equalsIgnoreCase("^^^")
        || cPOS.equalsIgnoreCase("PRP$")
        || cPOS.equalsIgnoreCase("PPX")
        || cPOS.equalsIgnoreCase("^^^")
        || cPOS.equalsIgnoreCase("DT")
        || cPOS.equalsIgnoreCase("^^^")) {
        return candidateHead; // use it
      }
    }

    /**
     ** 2C. Scanning from the right, use the last noun; a pronoun is used
     ** as default candidate once a word of another kind precedes it
     **/
    Node pron = null;
    // Scans right to left, so the rightmost noun wins over any noun before it.
    for (int i = nWords - 1; i >= 0; i--) {
      Node candidateHead = (Node) words.elementAt(i);
      String cPOS = ((Element) candidateHead).getAttribute("Lpos");
      if (cPOS.equalsIgnoreCase("NN")
        || cPOS.equalsIgnoreCase("NNS")
        || cPOS.equalsIgnoreCase("NNP")
        || cPOS.equalsIgnoreCase("NNPS")) {
        /* use it */
        head = candidateHead;
        break;
      } else if (cPOS.equalsIgnoreCase("PRP")
        || cPOS.equalsIgnoreCase("^^^")
        || cPOS.equalsIgnoreCase("^^^")) {
        pron = candidateHead;
      } else {
        // A pronoun is returned only once a word that is neither noun nor pronoun precedes it; if
        // the scan reaches the first word first, the result is null.
        if (pron != null)
          return pron; // default candidate
      }
    }

    return head;
  }

  /**
   * Sets the AAcat attribute of the NE from the type found for its head.
   * @param ne the NE node
   * @param head the head word, may be null
   * @return the type, or -1 if there is no head
   **/
  private byte setType(final Node ne, final Node head) {
    byte type = -1;

    if (head != null) {
      type = findType(ne, head);
      String stringType = NominalGroup.getStringType(type);
      ((Element) ne).setAttribute("AAcat", stringType);
    } else
      ((Element) ne).setAttribute("AAcat", "");

    return type;
  }

  private void setAgreementFeatures(final Node ne, final Node head, final byte type) {
    if (head != null) {
      // The head's first child must be a text node; its text is trimmed and lowercased before
      // lookup.
      Agreement af = Agreement.newInstance(((Element) head).getAttribute("Lpos"),
        head.getFirstChild().getNodeValue().trim().toLowerCase());
      String num, per, gen;

      per = "";
      int person = af.getPerson();
      if (person == Agreement.FIRSTPERSON)
        per = "per1";
      else if (person == Agreement.SECONDPERSON)
        per = "per2";
      else if (person == Agreement.THIRDPERSON)
        per = "per3";
      else
        per = "any";

      num = "";
      int number = af.getNumber();
      if (number == Agreement.SINGULAR)
        num = "sing";
      else if (number == Agreement.PLURAL)
        num = "plur";
      else
        num = "any";

      gen = "";
      int gender = af.getGender();
      if (gender == Agreement.FEMENINE)
        gen = "fem";
      else if (gender == Agreement.MASCULINE)
        gen = "masc";
      else if (gender == Agreement.IMPERSONAL)
        gen = "neut";
      else
        gen = "any";

      ((Element) ne).setAttribute("AAper", per);
      ((Element) ne).setAttribute("AAnum", num);
      ((Element) ne).setAttribute("AAgen", gen);
    } else {
      ((Element) ne).setAttribute("AAper", "");
      ((Element) ne).setAttribute("AAnum", "");
      ((Element) ne).setAttribute("AAgen", "");
    }
  }

  /**
   * Wraps the head in a new nphead element with a numbered id.
   * @return the new nphead element
   **/
  private Node setHead(final Node ne, final Node head) {
    Node hParent = head.getParentNode();

    Element nphead = domDocument.createElement("nphead");
    // replaceChild returns the removed head, which is then moved into the nphead, so the word
    // keeps its place in the tree.
    Node child = hParent.replaceChild(nphead, head);
    nphead.appendChild(child);
    nphead.setAttribute("id", "AAh" + headCounter);
    headCounter++;

    return nphead;
  }

  /**
   * Marks up pre- and postmodifiers of the head, unless the NE already
   * contains mod elements.
   **/
  private void setModifiers(final Node ne, final Node head) {
    Vector modVector = IOXMLUtils.getElementsByTagNameNoEmbedding(ne, ne.getNodeName(), "mod");
    // An NE that already has mod elements is left alone, so rerunning on output does not nest
    // mods.
    if (modVector.size() != 0)
      return;

    if (head == null)
      return;

    // Ascend to the ancestor of the head that is a direct child of the NE
    Node topHead = head;
    Node parent = head.getParentNode();
    // The head must lie inside ne, or this walk leaves the NE's subtree.
    while (parent != ne) {
      topHead = parent;
      parent = parent.getParentNode();
    }

    Vector preModifiers = getPreModifiers(ne, topHead);
    if (preModifiers.size() > 0)
      markUpModifiers(preModifiers, topHead, true);

    // Premodifiers are moved first; this leaves topHead's next sibling unchanged for the
    // postmodifier insertion point.
    Vector postModifiers = getPostModifiers(ne, topHead);
    if (postModifiers.size() > 0)
      markUpModifiers(postModifiers, topHead.getNextSibling(), false);
  }

  /**
   * @param vModifiers the modifier nodes
   * @param node the node before which the mod element is inserted
   * @param preMod preModifier
   **/
  private void markUpModifiers(final Vector vModifiers, final Node node, final boolean preMod) {
    Node parent = node.getParentNode();

    Element modElement = domDocument.createElement("mod");
    // The mod element is inserted before the modifiers are moved into it, so it takes the position
    // of the first modifier or of the head's next sibling.
    parent.insertBefore(modElement, node);

    // Move the modifier nodes into the mod element
    for (int i = 0; i < vModifiers.size(); i++) {
      modElement.appendChild((Node) vModifiers.elementAt(i));
    }

    // Fill in modifier attributes
    modElement.setAttribute("id", "AAm" + modifierCounter);
    if (preMod)
      modElement.setAttribute("AAcat", "AApre");
    else
      modElement.setAttribute("AAcat", "AApost");
    modifierCounter++;
  }

  /**
   * Collects the element siblings before the head, moving leftwards and
   * stopping at a non-element node or at a determiner.
   * @param ne The "parent" or "root" noun phrase
   * @param head The current head of the NP (or of partial construction)
   *
   * @return Vector will not be null, but may be of size 0
   **/
  private Vector getPreModifiers(final Node ne, final Node head) {
    Vector vModifiers = new Vector();

    Node modifier = head;
    while ((modifier = modifier.getPreviousSibling()) != null) {
      // Any text node, such as whitespace between words, ends the premodifier scan.
      if (!(modifier instanceof Element))
        break;
      if (modifier.getNodeName().equalsIgnoreCase("W")
        && (((Element) modifier).getAttribute("Lpos").equalsIgnoreCase("DT")
        || ((Element) modifier).getAttribute("Lpos").equalsIgnoreCase("^^^")))
        break;
      else
        vModifiers.add(0, modifier); // keep document order
    }

    return vModifiers;
  }

  /**
   * Collects all element siblings after the head.
   *
   * @param ne The "parent" or "root" noun phrase
   * @param head The current head of the NP (or of partial construction)
   *
   * @return Vector will not be null, but may be of size 0
   **/
  private Vector getPostModifiers(final Node ne, final Node head) {
    Vector vModifiers = new Vector();
    Node modifier = head;

    while ((modifier = modifier.getNextSibling()) != null) {
      // Unlike premodifiers, text nodes are skipped, not a stop, and stay outside the mod element.
      if (!(modifier instanceof Element))
        continue;
      vModifiers.add(modifier);
    }

    return vModifiers;
  }

  /**
   * Classifies the NE from the part of speech of its head and of its
   * words (determiners, numerals, adjectives, nouns).
   *
   * @return type
   *
   * @see NominalGroup
   **/
  public byte findType(final Node ne, final Node head) {
    byte type = -1;

    // The lookup maps are rebuilt on every call.
    Map determinerMap = createDeterminerMap();
    Map determinerNoHeadMap = createDeterminerNoHeadMap();
    Map adjectiveMap = createAdjectiveMap();
    Map adjectiveSuperlativeMap = createAdjectiveSuperlativeMap();
    Set exclusions = new HashSet();
    exclusions.add("ne");
    exclusions.add("unit");

    // Words in the NE and not in NE 'embedded' units
    Vector words = IOXMLUtils.getElementsByTagNameNoEmbedding(ne, exclusions, "W");

    String headPOS = ((Element) head).getAttribute("Lpos");
    // Pronoun head
    if (headPOS.equalsIgnoreCase("PRP")
      || headPOS.equalsIgnoreCase("^^^")
      || headPOS.equalsIgnoreCase("^^^"))
      return NominalGroup.PERS_PRO;
    if (headPOS.equalsIgnoreCase("PRP$"))
      return NominalGroup.POSS_PRO;

    // Whether the head is a common noun
    boolean headIsNoun = false;
    if (headPOS.equalsIgnoreCase("NN")
      || headPOS.equalsIgnoreCase("NNS"))
      headIsNoun = true;

    int nWords = words.size();
    for (int i = 0; i < nWords; i++) {
      Element firstWord = (Element) words.elementAt(i);
      String firstPOS = firstWord.getAttribute("Lpos");
      // The text is lowercased but not trimmed, so surrounding whitespace makes the map lookup
      // miss and yield BARE_NP.
      String firstValue = firstWord.getFirstChild().getNodeValue().toLowerCase();

      // Unlike the other branches, a determiner overwrites the type and does not stop the loop, so
      // the last determiner read wins.
      if (firstPOS.equalsIgnoreCase("DT")
        || firstPOS.equalsIgnoreCase("^^^")) {
        if (headIsNoun)
          type = getTypeMapping(firstValue, determinerMap);
        else
          type = getTypeMapping(firstValue, determinerNoHeadMap);
        // An unknown determiner maps to BARE_NP and is reset to -1, so a later numeral, adjective
        // or noun can still set the type.
        if (type == NominalGroup.BARE_NP) { // Hack
          type = -1;
        }
      } else if (firstPOS.equalsIgnoreCase("CD")) { // Numeral
        if (type == -1)
          type = NominalGroup.NUM_NP;
        break;
      } else if (firstPOS.equalsIgnoreCase("JJ")) { // Adjective
        if (type == -1)
          type = getTypeMapping(firstValue, adjectiveMap);
        break;
      } else if (firstPOS.equalsIgnoreCase("JJS")) { // Adjective superlative
        if (type == -1)
          type = getTypeMapping(firstValue, adjectiveSuperlativeMap);
        break;
      } else if (firstPOS.equalsIgnoreCase("NN")
        || firstPOS.equalsIgnoreCase("NNS")) { // Common noun
        if (type == -1)
          type = NominalGroup.BARE_NP;
      } else if (firstPOS.equalsIgnoreCase("NNP")
        || firstPOS.equalsIgnoreCase("NNPS")) { // Proper noun
        if (type == -1
          || type == NominalGroup.BARE_NP) // Hack
          type = NominalGroup.PN;
        else if (type == NominalGroup.THE_NP // Hack
          && headIsNoun == false)
          type = NominalGroup.THE_PN;
        break;
      } else if (firstPOS.equalsIgnoreCase("CC")) { // Conjunction?
        if (type == -1)
          type = NominalGroup.COORD_NP;
        break;
      } else if (firstPOS.equalsIgnoreCase("WRB")) { // Wh-adverb
        if (type == -1)
          type = NominalGroup.WH_PRO;
        break;
      }
    }

    if (head != null) {
      Element prev = (Element) IOXMLUtils.getPreviousNodeByTagName(head, "ne", ne);
      if (prev != null) {
        NodeList wNodes = prev.getElementsByTagName("W");
        Element last = (Element) wNodes.item(wNodes.getLength() - 1);
        if (last != null) {
          String lastPOS = last.getAttribute("Lpos");
          // A possessive before the head replaces whatever type the loop found with POSS_NP.
          if (lastPOS.equalsIgnoreCase("POS")) // Possessive ending
            type = NominalGroup.POSS_NP;
          if (lastPOS.equalsIgnoreCase("PRP$")) // Possessive pronoun
            type = NominalGroup.POSS_NP;
        }
      }
    }

    return type;
  }

  /**
   * @param value Currently non-conflated value
   * @param m The possibly non-conflated map
   *
   * @return a classification, BARE_NP if the value is not in the map
   **/
  private byte getTypeMapping(final String value, final Map m) {
    // Lookups are case-sensitive against lowercase keys, and a missing key yields BARE_NP.
    byte retval = NominalGroup.BARE_NP;
    Byte type = (Byte) m.get(value);
    if (type != null)
      retval = type.byteValue();

    return retval;
  }

  /**
   * Determiners used when the head is a common noun.
   **/
  private Map createDeterminerMap() {
    Map map = new HashMap();
    map.put(new String("the"), new Byte(NominalGroup.THE_NP));
    map.put(new String("that"), new Byte(NominalGroup.THAT_NP));
    map.put(new String("those"), new Byte(NominalGroup.THAT_NP));
    map.put(new String("this"), new Byte(NominalGroup.THIS_NP));
    map.put(new String("these"), new Byte(NominalGroup.THIS_NP));
    map.put(new String("a"), new Byte(NominalGroup.A_NP));
    map.put(new String("an"), new Byte(NominalGroup.A_NP));
    map.put(new String("another"), new Byte(NominalGroup.ANOTHER_NP));
    map.put(new String("any"), new Byte(NominalGroup.Q_NP));
    map.put(new String("both"), new Byte(NominalGroup.Q_NP));
    map.put(new String("each"), new Byte(NominalGroup.Q_NP));
    map.put(new String("every"), new Byte(NominalGroup.Q_NP));
    map.put(new String("no"), new Byte(NominalGroup.Q_NP));
    map.put(new String("some"), new Byte(NominalGroup.Q_NP));

    return map;
  }


  /**
   * Determiners used when there is no head noun.
   **/
  private Map createDeterminerNoHeadMap() {
    Map map = new HashMap();
    map.put(new String("the"), new Byte(NominalGroup.THE_NP));
    map.put(new String("that"), new Byte(NominalGroup.THAT_PRO));
    map.put(new String("those"), new Byte(NominalGroup.THAT_PRO));
    map.put(new String("this"), new Byte(NominalGroup.THIS_PRO));
    map.put(new String("these"), new Byte(NominalGroup.THIS_PRO));
    map.put(new String("any"), new Byte(NominalGroup.Q_PRO));
    map.put(new String("both"), new Byte(NominalGroup.Q_PRO));
    map.put(new String("some"), new Byte(NominalGroup.Q_PRO));

    return map;
  }


  /**
   * Adjectives that determine the type.
   **/
  private Map createAdjectiveMap() {
    Map map = new HashMap();
    map.put(new String("such"), new Byte(NominalGroup.SUCH_NP));
    map.put(new String("other"), new Byte(NominalGroup.ANOTHER_NP));
    map.put(new String("many"), new Byte(NominalGroup.Q_NP));

    return map;
  }

  private Map createAdjectiveSuperlativeMap() {
    Map map = new HashMap();
    map.put(new String("most"), new Byte(NominalGroup.Q_NP));

    return map;
  }

  /**
   * Processes the file given as argument, or else each file name read
   * from standard input.
   */
  public static void main(String[] args)
    throws IOException {

    if (args.length < 1) {
      BufferedReader fileBR;
      String fileString;

      fileBR = new BufferedReader(new InputStreamReader(System.in));
      fileString = fileBR.readLine();
      PreProSyntacticHeuristics pp;
      pp = new PreProSyntacticHeuristics();
      // Reads one file name per line until end of input.
      while (fileString != null) {
        pp.processFile(fileString);
        fileString = fileBR.readLine();
      }

    } else {
      PreProSyntacticHeuristics pp;
      pp = new PreProSyntacticHeuristics();
      pp.processFile(args[0]);
    }
  }
}
