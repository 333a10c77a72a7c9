package cz.zcu.fav.liks.util.xml.handlers;

import cz.zcu.fav.liks.util.convertor.ConvertorManager;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the parameters inside the element params:
 * <pre>
 * &lt;params&gt;
 *   &lt;param name="threshold" type="java.lang.Integer"&gt;0&lt;/param&gt;
 * &lt;/params&gt;
 * </pre>
 * Values are converted to the given types by the {@link ConvertorManager}. The parent
 * handler sets this handler to the reader when the element params starts; when it ends
 * the reader is given back to the parent and the end of the element is passed to it.
 */
public class ParamsHandler extends DefaultHandler {

	private ConvertorManager convertor;

	private DefaultHandler parent;

	private XMLReader reader;

	private Map<String, Object> params;

	private StringBuilder builder;

	private String name;

	private String type;

	public ParamsHandler(ConvertorManager convertor, DefaultHandler parent, XMLReader reader) {
		this.convertor = convertor;
		this.parent = parent;
		this.reader = reader;
		this.params = new HashMap<String, Object>();
		this.builder = new StringBuilder();
	}

	/**
	 * @return the parameters: names and converted values
	 */
	public Map<String, Object> getParams() {
		return params;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Cleared for every element, so a value is only the text after the last start tag.
		builder.setLength(0);
		if (qName.equals("param")) {
			name = attributes.getValue("name");
			type = attributes.getValue("type");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("param")) {
			try {
				// Uses name and type from the last param start. A repeated name replaces the
				// earlier value in the map.
				params.put(name, convertor.convert(type, builder.toString()));
			} catch (Exception ex) {
				// Any failed conversion stops the whole parse with a SAXException that names the
				// parameter and its type.
				throw new SAXException("Can't convert parameter " + name + " to " + type, ex);
			}
		} else if (qName.equals("params")) {
			// The reader is handed back first so that every event after params reaches the parent.
			// The parent still needs the end of params, because the reader sent it here.
			reader.setContentHandler(parent);
			parent.endElement(uri, localName, qName);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one text into several calls, so the chunks are appended rather than
		// replaced.
		builder.append(ch, start, length);
	}

}
