package cz.zcu.fav.liks.ml.features;

import cz.zcu.fav.liks.math.la.CLILDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;
import cz.zcu.fav.liks.ml.lists.TrainingInstanceList;
import cz.zcu.fav.liks.ml.lists.TrainingListIterator;

import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 
 * Class contains set of feature extractors and extracts features from data. It
 * is responsible for creating data matrices from raw data using owned set of
 * features. This class also translates labels of {@link TrainingInstanceList}
 * to integer vector.
 * 
 * @see Feature
 * @see InstanceList
 * @see TrainingInstanceList
 * @see DoubleMatrix
 * 
 */
public class ParallelFeatureSet<T> implements Serializable {

    /** Standard logger */
    private static final Logger logger = Logger
	    .getLogger(ParallelFeatureSet.class);

    /**
     * Serial identifier.
     */
    private static final long serialVersionUID = 1L;

    /** Set of feature extractors */
    private List<Feature<T>> extractors;

    /** Size of feature vector */
    private int size;

    /** Feature vector filter */
    private FeatureFilter filter;

    /** Feature vector generator */
    private FeatureVectorGenerator generator;

    /** Code for preparation phase */
    private static final int PREPARATION_PHASE = 0;

    /** Code for extract phase */
    private static final int EXTRACT_PHASE = 1;

    /** Current state */
    private int state;

    /**
     * Default constructor. Creates empty feature set.
     */
    public ParallelFeatureSet() {
	this.extractors = new ArrayList<Feature<T>>();
	this.size = 0;
	// Extraction buffers are created on first use, so size must be final (normally after train)
	// before any extraction.
	this.state = PREPARATION_PHASE;
    }

    /**
     * Creates FeatureSet from configuration file.
     * 
     * @param filename
     *            name of the configuration file, it can be relative to the jar
     *            archive.
     * @throws Exception
     *             if file is not found or file is bad formated
     */
    @SuppressWarnings("unchecked")
    public ParallelFeatureSet(String filename) throws Exception {
	logger.info("Loading feature set from file " + filename);
	extractors = new ArrayList<Feature<T>>();
	File file = new File(filename);
	FileReader fr = new FileReader(file);
	InputSource input = new InputSource(fr);
	XMLReader reader = XMLReaderFactory.createXMLReader();
	// External general and parameter entities are disabled so the parser does not load content
	// that entity declarations point to.
	reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	// URL-typed parameters are resolved with the configuration file's URL as context.
	XMLFeatureSetHandler<T> handler = new XMLFeatureSetHandler<T>(reader,
		file.toURI().toURL());
	reader.setContentHandler(handler);
	reader.setErrorHandler(handler);
	reader.setEntityResolver(handler);
	reader.setDTDHandler(handler);
	try {
	    reader.parse(input);
	} finally {
	    // The reader is closed whether parsing succeeds or throws.
	    fr.close();
	}
	this.extractors = handler.getFeatures();
	// This holds the extractor count; train replaces it with the total number of features.
	this.size = extractors.size();
	this.state = PREPARATION_PHASE;
    }

    /**
     * Adds a new feature extractor into set.
     * 
     * @param e
     *            extractor to add
     */
    public void add(Feature<T> e) {
	this.extractors.add(e);
    }

    /**
     * Method for extracting features from data instance.
     * 
     * @param i
     *            iterator pointing to the processed instance
     * @return array with features extracted in double precision
     */
    private double[] getFeatures(ListIterator<T> i) {
	int now = 0;
	// Every call shares one generator, created on the first call and reset on later ones, so
	// extraction calls on one instance must not overlap.
	if (this.state == PREPARATION_PHASE) {
	    this.generator = new FeatureVectorGenerator(this.size);
	    this.state = EXTRACT_PHASE;
	} else {
	    this.generator.reset();
	}
	// Extractors fill consecutive windows; counts 3 and 2 give [0,3) then [3,5). A total above
	// size makes setPoints throw.
	for (int j = 0; j < extractors.size(); j++) {
	    Feature<T> extractor = extractors.get(j);
	    int count = extractor.getNumberOfFeatures();
	    generator.setPoints(now, now + count);
	    extractor.extractFeature(i, generator);
	    now = now + count;
	}
	// Without a filter the shared buffer itself is returned and the next call overwrites it.
	double[] features = generator.getFeatures();
	if (filter != null) {
	    features = filter.filter(features);
	}
	return features;
    }

    /**
     * Converts instance list (sequences of instances) to array of data matrices
     * (one sequence is represented by one matrix)
     * 
     * @param data
     *            data to generate feature vector
     * @return array of data matrices where each element represent one sequence
     *         in the original data
     */
    public DoubleMatrix[] getSequenceData(InstanceList<T> data) {
	logger.info("Extracting features.");
	CLILDoubleMatrix[] dataMatrix = new CLILDoubleMatrix[data
		.getNumSequences()];
	// Starts at -1 so the first sequence start yields index 0. The first instance must start a
	// sequence and getNumSequences must match the number of starts.
	int i = -1;
	ListIterator<T> it = data.iterator();
	while (it.hasNext()) {
	    it.next();
	    double[] features = getFeatures(it);
	    if (it.isSequenceStart()) {
		i++;
		dataMatrix[i] = new CLILDoubleMatrix(getFeatureCount());
	    }
	    dataMatrix[i].addColumn(features);
	}
	logger.info("Features extracted.");
	return dataMatrix;
    }

    /**
     * Converts instance list to data matrix
     * 
     * @param data
     *            data to generate feature vector
     * @return data matrix
     */
    public DoubleMatrix getData(InstanceList<T> data) {
	logger.info("Extracting features.");
	CLILDoubleMatrix dataMatrix = new CLILDoubleMatrix(getFeatureCount());
	ListIterator<T> it = data.iterator();
	while (it.hasNext()) {
	    it.next();
	    double[] features = getFeatures(it);
	    dataMatrix.addColumn(features);
	}
	logger.info("Features extracted.");
	return dataMatrix;
    }

    /**
     * Converts labels of the instance list to one integer vector.
     * 
     * @param data
     *            data with labels to convert to integer vector
     * @return IntVector containing class of each instance in integer format
     */
    public IntVector getLabels(TrainingInstanceList<T> data) {
	// Each label goes to its instance index, which must be below data.size().
	IntVector out = new DenseIntVector(data.size());
	TrainingListIterator<T> it = data.iterator();
	while (it.hasNext()) {
	    it.next();
	    out.set(it.getIndex(), it.getCurrentLabel());
	}
	return out;
    }

    /**
     * Converts instance list (sequences of instances) to array of label vectors
     * (one vector for each sequence)
     * 
     * @param data
     *            data with labels to convert to integer vector
     * @return array of IntVectors containing class in integer format. Each item
     *         of the array represent one sequence in the original data
     */
    public IntVector[] getSequenceLabels(TrainingInstanceList<T> data) {
	IntVector[] out = new IntVector[data.getNumSequences()];
	int i = -1;
	// The current sequence's labels are collected here and flushed on the next start and once
	// after the loop. With no data every entry stays null.
	ArrayList<Integer> a = null;
	TrainingListIterator<T> it = data.iterator();
	while (it.hasNext()) {
	    it.next();
	    if (it.isSequenceStart()) {
		if (a != null) {
		    out[i] = new DenseIntVector(a);
		}
		i++;
		a = new ArrayList<Integer>();
	    }
	    a.add(it.getCurrentLabel());
	}
	if (a != null) {
	    out[i] = new DenseIntVector(a);
	}
	return out;
    }

    /**
     * Key method, which trains all feature extractors.
     * 
     * @param data
     *            all the data available for training
     */
    public void train(InstanceList<T> data) {
	size = 0;
	for (Feature<T> extractor : extractors) {
	    // Training comes before reading the count, and the total replaces the previous size.
	    extractor.train(data);
	    size += extractor.getNumberOfFeatures();
	}
	logger.info("Trained " + size + " features.");
    }

    /**
     * Gets feature filter.
     * 
     * @return current feature filter
     */
    public FeatureFilter getFeatureFilter() {
	return filter;
    }

    /**
     * Sets new feature filter
     * 
     * @param filter
     *            new feature filter
     */
    public void setFeatureFilter(FeatureFilter filter) {
	this.filter = filter;
    }

    /**
     * Returns current feature count (considering filter)
     * 
     * @return number of active features
     */
    public int getFeatureCount() {
	if (filter != null) {
	    // Filtering a zero vector of full length gives the filtered width, e.g. 5 features and 2
	    // kept give 2.
	    return filter.filter(new double[size]).length;
	}
	return size;
    }
}
