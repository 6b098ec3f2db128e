package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.util.Vector;

import org.w3c.dom.Node;

/**Anaphoric expressions
 * Definite Descriptions, Pronominals, Demonstratives, etc
 */

public class Demonstrative extends NominalGroup {

  /**
   * resolveAnaphor(Vector) below overloads, rather than overrides, the interface method, and its
   * body is empty.
   */
  public Demonstrative(Node node, Utterance utterance, byte type) {
    super(node, utterance, type);
  }

  ////////// ANAPHORA RESOLUTION ///////

  public void resolveAnaphor(Vector saliency) {
  }
}
