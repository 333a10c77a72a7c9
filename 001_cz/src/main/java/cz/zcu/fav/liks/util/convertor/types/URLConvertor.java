package cz.zcu.fav.liks.util.convertor.types;

import cz.zcu.fav.liks.util.convertor.Convertor;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Converts a text to URL. A relative URL is resolved against the context
 * (e.g. the URL of the configuration file).
 */
public class URLConvertor implements Convertor<URL> {

	/**
	 * The context may be null. A relative value is resolved against it, while an absolute value
	 * stands on its own.
	 */
	private URL context;

	public URLConvertor(URL context) {
		this.context = context;
	}

	@Override
	public URL convert(String value) throws MalformedURLException {
		// With a null context only an absolute value converts. Any other value throws
		// MalformedURLException.
		return new URL(context, value);
	}

}
