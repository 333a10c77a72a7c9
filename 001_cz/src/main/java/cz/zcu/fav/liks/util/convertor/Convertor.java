package cz.zcu.fav.liks.util.convertor;

/**
 * Converts a text (e.g. a value of a parameter in a configuration file) to an object.
 * @param <T> type of the object
 */
public interface Convertor<T> {

	/**
	 * @param value the text
	 * @return the object given by the text
	 * @throws Exception if the text does not give an object of the type
	 */
	T convert(String value) throws Exception;

}
