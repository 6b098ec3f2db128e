/*
 * Holds person, number and gender codes for one expression and compares two such triples loosely,
 * with ANY on either side matching any code. Codes come from the int constructor, from short
 * feature strings such as "per3" or "plur", or from newInstance, which infers them from a
 * part-of-speech tag and the word itself. equals checks the three slots independently and toString
 * spells them out.
 */
package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

/**
* This class contains three attributes called person, number and gender
* @see java.lang.Object
*
*/

public class Agreement {


    	/**
    	 * Person codes; number codes reuse 1 and 2, and gender codes run from -1 to 1.
    	 */
    	public static final int FIRSTPERSON = 1;
        public static final int SECONDPERSON = 2;
        public static final int THIRDPERSON = 3;

        public static final int SINGULAR = 1;
        public static final int PLURAL = 2;

        public static final int FEMENINE = 1;
        public static final int MASCULINE = -1;
        public static final int IMPERSONAL = 0; //neuter

        /**
         * ANY and NONE are shared by all three features; being -2 and -3 they stay clear of every
         * person, number and gender code above.
         */
        public static final int ANY = -2;
        public static final int NONE = -3;

    /**
     * Set only by the constructors; no setter exists here.
     */
    private int person, number, gender;


    	/**
    	 * Defaults to third person singular neuter.
    	 */
    	public Agreement(){
	   	this (THIRDPERSON, SINGULAR, IMPERSONAL);
	}

        /**
         * Stores the codes unchecked, so any int is accepted.
         */
        public Agreement (int newPerson, int newNumber, int newGender){

	    person = newPerson;
	    number = newNumber;
	    gender = newGender;
	}

        /**
         * Matching is case-insensitive and anything unlisted, such as "per4" or "dual", becomes
         * NONE; a null argument throws NullPointerException when its test is reached.
         */
        public Agreement (String newPerson, String newNumber, String newGender){

	  if (newPerson.equalsIgnoreCase("per1")) person = FIRSTPERSON;
	  else if (newPerson.equalsIgnoreCase("per2")) person = SECONDPERSON;
	  else if (newPerson.equalsIgnoreCase("per3")) person = THIRDPERSON;
	  else if (newPerson.equalsIgnoreCase("any")) person = ANY;
	  else person = NONE;

	  if (newNumber.equalsIgnoreCase("sing")) number = SINGULAR;
	  else if (newNumber.equalsIgnoreCase("plur")) number = PLURAL;
	  else if (newNumber.equalsIgnoreCase("any")) number = ANY;
	  else number = NONE;

	  if (newGender.equalsIgnoreCase("fem")) gender = FEMENINE;
	  else if (newGender.equalsIgnoreCase("masc")) gender = MASCULINE;
	  else if (newGender.equalsIgnoreCase("neut")) gender = IMPERSONAL;
	  else if (newGender.equalsIgnoreCase("any")) gender = ANY;
	  else gender = NONE;
	}


        public int getPerson(){
	    return person;
	}

        public int getNumber(){
	    return number;
	}

        public int getGender(){
	    return gender;
	}

	/**
	* Determines whether the object ag is semantically equivalent to this Agreement.
	*
	*@param 	ag Unspecified type check -- If ag type is Agreement mathematical comparison 
	*	is performed. If this object specifies anything and ag is ANY or both are ANY 
	*	then it is true
	*
	*/	

	public boolean equals (Object ag) {
       
	    // A null argument gives false, while a non-null argument of another class throws
	    // ClassCastException instead of returning false.
	    if (ag!=null) {
    		if (ag instanceof Agreement) {
                    int p = ((Agreement)ag).getPerson();
		    int n = ((Agreement)ag).getNumber();
		    int g = ((Agreement)ag).getGender();

	            // Each feature matches when either side is ANY or the codes are equal, so (third,
	            // singular, ANY) equals the default (third, singular, neuter). The match is not
	            // transitive, as ANY gender matches both FEMENINE and MASCULINE, which do not
	            // match each other.
	            return (((person == ANY) || (p==ANY) || (person == p)) && 
        		    ((number == ANY) || (n==ANY) ||  (number == n)) && 
		            ((gender == ANY) || (g==ANY) || (gender == g)));
		       
	        } else 	
		    throw new ClassCastException("Agreement != " + ag.getClass().getName());
	    }
	    else
   	        return false;
	}

        public String toString(){
	    String per;
	    switch (getPerson()){
		case FIRSTPERSON: 
		    per = new String ("FirstPerson");
		    break;
		case SECONDPERSON: 
		    per = new String ("SecondPerson");
		    break;
		case THIRDPERSON: 
		    per = new String ("ThirdPerson");
		    break;
		// Default branches also catch NONE, so it prints as Any; the default instance prints "
		// -Person: ThirdPerson -Number: Singular -Gender: Impersonal".
		default: 
		    per = new String ("Any");
		    break;
	    }

	    String num;
	    switch (getNumber()){
		case SINGULAR: 
		    num = new String ("Singular");
		    break;
		case PLURAL: 
		    num = new String ("Plural");
		    break;
		default: 
		    num = new String ("Any");
		    break;
	    }

	    String gen;
	    switch (getGender()){
		case MASCULINE: 
		    gen = new String ("Masculine");
		    break;
		case IMPERSONAL: 
		    gen = new String ("Impersonal");
		    break;
		case FEMENINE: 
		    gen = new String ("Femenine");
		    break;
		default: 
		    gen = new String ("Any");
		    break;
	    }

	    return (" -Person: "+per+" -Number: "+num+" -Gender: "+gen);
	}

	/**
	* The text word and its POS tag to infer most probable agreement features
	*
	* @param tag POS tag for the text word
	* @param word The text word.
	* 
	*/
	

	public static Agreement newInstance (String tag, String word) {

	    // Every branch below overwrites these, ending in the all-ANY fallback, so NONE is never
	    // returned.
	    int per = NONE;
	    int num = NONE;
	    int gen = NONE;

	    //Nouns
	    if (tag.compareTo("NN")==0) { //singular or mass common noun
		// Branches are tried in order and the first match wins. The four noun tags are checked
		// before the word, so "He" tagged NNP gets gender ANY rather than MASCULINE. Tags are
		// compared case-sensitively and words case-insensitively.
		per = THIRDPERSON; num=SINGULAR; gen=IMPERSONAL;	
	    } else if (tag.compareTo("NNS")==0) { //plural common noun
		per = THIRDPERSON; num=PLURAL; gen=IMPERSONAL;
	    } else if (tag.compareTo("NNP")==0) { //singular proper noun
		per = THIRDPERSON; num=SINGULAR; gen=ANY;
	    } else if (tag.compareTo("NNPS")==0) { //plural proper noun
		per = THIRDPERSON; num=PLURAL; gen=ANY;


	    //Pronouns
	    } else if ((word.compareToIgnoreCase("I")==0) ||
			(word.compareToIgnoreCase("Me")==0)) {
	    	per = FIRSTPERSON; num=SINGULAR; gen=ANY;
	    } else if (word.compareToIgnoreCase("You")==0) {
	    	// Plain "you" leaves number open, whereas "yourself" below fixes it as singular and
	    	// "yourselves" as plural.
	    	per = SECONDPERSON; num=ANY; gen=ANY;
	    } else if ((word.compareToIgnoreCase("He")==0) ||
			(word.compareToIgnoreCase("Him")==0)) {
	    	per = THIRDPERSON; num=SINGULAR; gen=MASCULINE;
	    } else if ((word.compareToIgnoreCase("She")==0) ||
			(word.compareToIgnoreCase("Her")==0)) {
	    	per = THIRDPERSON; num=SINGULAR; gen=FEMENINE;
	    } else if (word.compareToIgnoreCase("It")==0) {
	    	per = THIRDPERSON; num=SINGULAR; gen=IMPERSONAL;
	    } else if ((word.compareToIgnoreCase("We")==0) ||
			(word.compareToIgnoreCase("Us")==0)) {
	    	per = FIRSTPERSON; num=PLURAL; gen=ANY;
	    } else if ((word.compareToIgnoreCase("They")==0) ||
			(word.compareToIgnoreCase("Them")==0)) {
	    	per = THIRDPERSON; num=PLURAL; gen=ANY;
	    } else if (word.compareToIgnoreCase("Mine")==0) {
	    	per = FIRSTPERSON; num=SINGULAR; gen=ANY;
	    } else if ((word.compareToIgnoreCase("Yours")==0) ||
			(word.compareToIgnoreCase("Your")==0)) {
	    	per = SECONDPERSON; num=ANY; gen=ANY;
	    } else if (word.compareToIgnoreCase("His")==0) {
	    	per = THIRDPERSON; num=SINGULAR; gen=MASCULINE;
	    } else if ((word.compareToIgnoreCase("Hers")==0) ||
			(word.compareToIgnoreCase("Her")==0)) {
	    	// "Her" is already caught by the She branch above with the same features, so only
	    	// "Hers" reaches this test.
	    	per = THIRDPERSON; num=SINGULAR; gen=FEMENINE;
	    } else if ((word.compareToIgnoreCase("Ours")==0) ||
			(word.compareToIgnoreCase("Our")==0)) {
	    	per = FIRSTPERSON; num=PLURAL; gen=ANY;
	    } else if ((word.compareToIgnoreCase("Theirs")==0) ||
			(word.compareToIgnoreCase("Their")==0)) {
	    	per = THIRDPERSON; num=PLURAL; gen=ANY;

	    //myself, yourself, himself, herself. itself, ourselves, 
	    } else if (word.compareToIgnoreCase("myself")==0) {
	    	per = FIRSTPERSON; num=SINGULAR; gen=ANY;
	    } else if (word.compareToIgnoreCase("yourself")==0) {
	    	per = SECONDPERSON; num=SINGULAR; gen=ANY;
	    } else if (word.compareToIgnoreCase("himself")==0) {
	    	per = THIRDPERSON; num=SINGULAR; gen=MASCULINE;
	    } else if (word.compareToIgnoreCase("herself")==0) {
	    	per = THIRDPERSON; num=SINGULAR; gen=FEMENINE;
	    } else if (word.compareToIgnoreCase("itself")==0) {
	    	per = THIRDPERSON; num=SINGULAR; gen=IMPERSONAL;
	    } else if (word.compareToIgnoreCase("ourselves")==0) {
	    	per = FIRSTPERSON; num=PLURAL; gen=ANY;
	    } else if (word.compareToIgnoreCase("yourselves")==0) {
	    	per = SECONDPERSON; num=PLURAL; gen=ANY;
	    } else if (word.compareToIgnoreCase("themselves")==0) {
	    	per = THIRDPERSON; num=PLURAL; gen=ANY;

	    //Demonstratives
	    } else if ((word.compareToIgnoreCase("This")==0) ||
			(word.compareToIgnoreCase("That")==0)) {
	    	per = THIRDPERSON; num=SINGULAR; gen=ANY;
	    } else if ((word.compareToIgnoreCase("These")==0) ||
			(word.compareToIgnoreCase("Those")==0)) {
	    	per = THIRDPERSON; num=PLURAL; gen=ANY;

	    } else if (tag.compareTo("BEDZ")==0) { //was
	    	// Verb tags come after every word test, so a listed word decides before its tag; the
	    	// third-singular test reads indexes 0 to 3 of LexicalWord.VERB_PRESENT_3_SINGULAR.
	    	per = ANY; num=SINGULAR; gen=ANY;
	    } else if (tag.compareTo("BEM")==0) { //am
	    	per = FIRSTPERSON; num=SINGULAR; gen=ANY;
	    } else if ((tag.compareTo(LexicalWord.VERB_PRESENT_3_SINGULAR[0])==0) ||
			(tag.compareTo(LexicalWord.VERB_PRESENT_3_SINGULAR[1])==0) ||
			(tag.compareTo(LexicalWord.VERB_PRESENT_3_SINGULAR[2])==0) ||
			(tag.compareTo(LexicalWord.VERB_PRESENT_3_SINGULAR[3])==0)) {
	    	per = THIRDPERSON; num=SINGULAR; gen=ANY;
	    } else {
	    	// Unrecognized input gets ANY in all three features, which equals matches against any
	    	// Agreement.
	    	per = ANY; num=ANY; gen=ANY;
	    }

	    return new Agreement (per, num, gen);
 	}



	public static void main (String[] args)
	{
	    Agreement a = new Agreement (THIRDPERSON, SINGULAR, ANY);
            Agreement b = new Agreement();
            // Prints true, since a's ANY gender matches b's neuter gender.
            System.out.println ("The value is: "+(a.equals(b)));
	    System.out.println ("The value is: "+a);
	    System.out.println ("The value is: "+b);
	}
}
