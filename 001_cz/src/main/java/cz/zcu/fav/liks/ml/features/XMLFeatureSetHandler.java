/*
 * Builds the feature extractor list from a SAX parse of the configuration file. Element text
 * collects in a buffer, and a closing "class" element stores it as a class name. A "params"
 * element hands parsing to a ParamsHandler, whose map is kept when "params" closes. A closing
 * "feature" element then builds the named class through its Map constructor. Class name and map
 * are held between elements, so both must close before their "feature" does.
 */
package cz.zcu.fav.liks.ml.features;

import cz.zcu.fav.liks.util.convertor.ConvertorManager;
import cz.zcu.fav.liks.util.convertor.types.URLConvertor;
import cz.zcu.fav.liks.util.xml.handlers.ParamsHandler;

import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLFeatureSetHandler<T> extends DefaultHandler {

    private XMLReader reader;

    private StringBuilder builder;

    private ConvertorManager convertor;

    private ParamsHandler paramsHandler;

    private String clazz;

    private Map<String, Object> params;

    private ArrayList<Feature<T>> extractors;

    public XMLFeatureSetHandler(XMLReader reader, URL context) throws MalformedURLException {
	this.reader = reader;
	convertor = new ConvertorManager();
	// URL-typed parameters get a convertor built with the configuration file's URL as context.
	convertor.registerType("java.net.URL", new URLConvertor(context));
	builder = new StringBuilder();
	extractors = new ArrayList<Feature<T>>();
    }

    public ArrayList<Feature<T>> getFeatures() {
	return extractors;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
	// Clearing at every element start leaves only the latest element's text for endElement.
	builder.delete(0, builder.length());
	builder.trimToSize();
	if (qName.equals("params")) {
	    // parameters are parsed by a dedicated handler
	    paramsHandler = new ParamsHandler(convertor, this, reader);
	    reader.setContentHandler(paramsHandler);
	}
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
	if (qName.equals("class")) {
	    clazz = builder.toString();
	} else if (qName.equals("params")) {
	    params = paramsHandler.getParams();
	} else if (qName.equals("feature")) {
	    // feature is created through its constructor taking the parameter map
	    try {
		Class<Feature<T>> c = (Class<Feature<T>>) Class.forName(clazz);
		Constructor<Feature<T>> cons = c.getConstructor(new Class[] { Map.class });
		Feature<T> feature = cons.newInstance(new Object[] { params });
		extractors.add(feature);
		// Params is cleared so a feature lacking its own params gets null; the class name is not
		// cleared and carries over.
		params = null;
	    } catch (Exception ex) {
		// Any reflection failure, such as an unknown class or no Map constructor, aborts the whole
		// parse.
		throw new SAXException("Can't create object for class " + clazz, ex);
	    }
	}
    }

    @Override
    public void characters(char[] ch, int start, int length) {
	// Text may arrive in several chunks, so it is appended rather than replaced.
	builder.append(ch, start, length);
    }
}
