/*
 * Collects named configuration values of four kinds (int, long, String and nested ITable) in one
 * map, keyed by name.
 */
package vspi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Java close image for class of VSPI::ITable: a table of named values (32 and 64 bit integers,
 * strings and nested tables) that configures the native modules.
 */
public class ITable
{
	/**
	 * LinkedHashMap keeps keys in the order they were first set. Setting a key again replaces its
	 * value in place, whatever its kind, so a later setString can overwrite an earlier setI32
	 * under the same name.
	 */
	private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

	public static ITable create()
	{
		return new ITable();
	}

	public void setI32(String key, int value)
	{
		mValues.put(key, value);
	}

	public void setI64(String key, long value)
	{
		mValues.put(key, value);
	}

	public void setString(String key, String value)
	{
		mValues.put(key, value);
	}

	public void setTable(String key, ITable value)
	{
		mValues.put(key, value);
	}
}
