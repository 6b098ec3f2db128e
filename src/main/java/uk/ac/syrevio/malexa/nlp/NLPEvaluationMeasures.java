/*
 * Scores a result set against a reference set as percentages by counting, with Set.contains, how
 * many members of one set occur in the other. fMeasure and eMeasure combine precision and recall,
 * while fallout and accuracy also take the size of an asked set.
 */
package uk.ac.syrevio.malexa.nlp;

import java.util.Iterator;
import java.util.Set;

public class NLPEvaluationMeasures {
    /**
     * Divides the overlap by the size of original, since posDetected plus posFalse equals
     * original.size(): with 4 originals and 3 of 5 results among them this gives 75; an empty
     * original gives NaN.
     */
    public static double precision (Set original, Set results) {

     	double posDetected = 0;
        double posFalse = 0;
	double precision = 0;

        Object current;

        //count the results that are in the original set
        for (Iterator it = results.iterator();it.hasNext();) {
            current = it.next();

            if (original.contains (current)) 
	     	posDetected ++;
        }

        posFalse = original.size() - posDetected;


        precision = (100* posDetected)/ (posDetected + posFalse);
	return precision;
    }

    /**
     * Divides the same overlap by results.size(), so 3 matching out of 5 results gives 60.
     */
    public static double recall (Set original, Set results) {

     	double posDetected = 0;
        double negDetected = 0;
	double recall = 0;

        Object current;

        //count the results that are in the original set
        for (Iterator it = results.iterator();it.hasNext();) {
            current = it.next();

            if (original.contains (current)) 
	     	posDetected ++;
        }

        negDetected = results.size() - posDetected;
        recall = (100* posDetected)/ (negDetected + posDetected);
	return recall;
    }

    public static double fMeasure (Set original, Set results, double paramB) {

    	double fMeasure = 0;
        double rec = 0;
        double prec = 0;

        //paramB, weight of precision, varies between 0 and 1
        prec = paramB;
        rec = 1 - paramB;

        prec = prec / precision (original, results);
        rec  = rec  / recall (original, results);
        // Weighted harmonic mean of the two scores: with paramB 0.5, precision 75 and recall 60,
        // 0.5/75 + 0.5/60 = 0.015, so the result is about 66.7.
        fMeasure = 1 / (prec + rec);

	return fMeasure;
    }

    public static double fMeasure (Set original, Set results) {
    	double paramB = 0.5;
        return fMeasure (original, results, paramB);
    }

    public static double eMeasure (Set original, Set results, double paramB){
        return 100 - fMeasure (original, results, paramB);
    }

    public static double eMeasure (Set original, Set results) {
        return eMeasure (original, results, 0.5);
    }

    public static double fallout (Set original, Set positive, Set asked) {

    	double posDetected = 0;
        double negDetected = 0;

        double posFalse = 0;

        Object current;
	double fallout = 0;

        //count the positives that are in the original set
        for (Iterator it = positive.iterator();it.hasNext();) {
            current = it.next();

            if (original.contains (current)) 
	     	posDetected++;
        }

        posFalse = original.size() - posDetected;

        // posFalse + negDetected reduces to asked.size() - positive.size(): with 10 asked, 4
        // positive, 5 original and 3 overlapping, posFalse is 2, negDetected 4 and fallout
        // 100*2/6, about 33.3.
        negDetected = 	asked.size() - positive.size() - posFalse;

        fallout = (100*posFalse)/(posFalse + negDetected);
	return fallout;
    }

    public static double accuracy (Set original, Set positive, Set asked) { 

    	double posDetected = 0;
        double negDetected = 0;

        double posFalse = 0;

        Object current;
	double accuracy = 0;

        //count the positives that are in the original set
        for (Iterator it = positive.iterator();it.hasNext();) {
            current = it.next();

            if (original.contains (current)) 
	     	posDetected++;
        }

        posFalse = original.size() - posDetected;

        negDetected = 	asked.size() - positive.size() - posFalse;

        // Uses the same counts as fallout, so the example there gives 100*(3+4)/10 = 70.
        accuracy = 100*(posDetected + negDetected)/asked.size();
	return accuracy;
    }
}
