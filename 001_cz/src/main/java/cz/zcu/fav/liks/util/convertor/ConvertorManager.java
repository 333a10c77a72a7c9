package cz.zcu.fav.liks.util.convertor;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts texts to objects of types given by their names. It knows the types
 * java.lang.String, java.lang.Integer, java.lang.Double and java.lang.Boolean,
 * other types can be registered.
 */
public class ConvertorManager {

	private Map<String, Convertor<?>> convertors;

	public ConvertorManager() {
		convertors = new HashMap<String, Convertor<?>>();
		// Keys are fully qualified names; Boolean.valueOf gives false for any text other than
		// "true" in any case, while Integer and Double throw NumberFormatException on bad text.
		registerType("java.lang.String", value -> value);
		registerType("java.lang.Integer", Integer::valueOf);
		registerType("java.lang.Double", Double::valueOf);
		registerType("java.lang.Boolean", Boolean::valueOf);
	}

	/**
	 * Registers the convertor for the type (replaces the previous one).
	 * @param type fully qualified name of the type
	 * @param convertor the convertor
	 */
	public void registerType(String type, Convertor<?> convertor) {
		// A second registration under the same name replaces the first.
		convertors.put(type, convertor);
	}

	/**
	 * @param type fully qualified name of the type
	 * @param value the text
	 * @return the object of the type given by the text
	 * @throws Exception if the type is not known or the text does not give an object of the type
	 */
	public Object convert(String type, String value) throws Exception {
		Convertor<?> convertor = convertors.get(type);
		// An unregistered name, or a null type, fails here instead of returning null.
		if (convertor == null) {
			throw new IllegalArgumentException("Unknown type " + type);
		}
		return convertor.convert(value);
	}

}
