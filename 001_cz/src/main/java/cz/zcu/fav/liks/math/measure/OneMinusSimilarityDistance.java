/*
 * Turns any Similarity into a distance by subtracting each similarity from 1, leaving all
 * computation to the wrapped measure.
 */
package cz.zcu.fav.liks.math.measure;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;

public class OneMinusSimilarityDistance implements Distance
{

    /**
     * Set by the constructor and used by every call; with a cosine similarity, identical
     * directions give distance 0 and opposite ones give 2.
     */
    private Similarity similarity;

    public OneMinusSimilarityDistance(Similarity similarity)
    {
        this.similarity = similarity;
    }

    @Override
    public double getDistance(DoubleVector a, DoubleVector b)
    {
        return 1 - similarity.getSimilarity(a, b);
    }

    @Override
    public void getDistance(DoubleMatrix a, DoubleVector b, DoubleVector distances)
    {
        similarity.getSimilarity(a, b, distances);
        // The wrapped measure first writes similarities into distances, and oneMinus then replaces
        // each one in place.
        oneMinus(distances);
    }

    @Override
    public void getDistance(DoubleMatrix a, DoubleMatrix b, DoubleVector distances)
    {
        similarity.getSimilarity(a, b, distances);
        oneMinus(distances);
    }

    private void oneMinus(DoubleVector distances)
    {
        for (int i = 0; i < distances.size(); i++)
        {
            distances.set(i, 1 - distances.get(i));
        }
    }

}
