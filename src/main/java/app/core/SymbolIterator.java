/*
 * Combines two separate jobs: a forward-only iterator over linked SymbolNode entries, and static
 * validators for asset names, coordinates and IEEE addresses that return ValidationResult int
 * codes. The iterator holds only the current node; next returns it and builds the following node
 * from its nextAddress, stopping when that address is 0. The validators are independent: each
 * checks emptiness first, then format, then range or uniqueness against the project, and returns
 * the first failing code, or OK.
 */
package app.core;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Project;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An immutable iterator over a chain of SymbolNode entries; <code>remove()</code>
 * is not supported.
 *
 * @see SymbolNode
 */
public final class SymbolIterator implements Iterator<SymbolNode>
{
	/**
	 * The node that next returns; null once the chain is exhausted or when no node was given.
	 */
	private SymbolNode current;

	/**
	 * With no start node the iterator is empty: hasNext is false and next throws.
	 */
	public SymbolIterator ()
	{
	}

	public SymbolIterator (final SymbolNode node)
	{
		this.current = node;
	}

	/**
	 * Trims the name, then rejects it if it is empty, if it holds a character outside the allowed
	 * set, or if another asset already uses it. A match counts as the edited asset itself only
	 * when both id and asset type agree, so keeping an asset's own name passes. A null name
	 * throws.
	 */
	public static int validateName(String name, Project project, Asset editAsset) {
		String trimmedName = name.trim();
		if(trimmedName.length() == 0){
			return ValidationResult.EMPTY_NAME;
		}
		// Allowed: ASCII letters, digits, space and $ # _ - + { } : ? . , ~ @ and the double
		// quote; the whole trimmed name must consist of them.
		String expression = "^[\\$#_\\-\\+{}:\\?\\.,~@\"a-zA-Z0-9 ]+$";
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(trimmedName);
		boolean matchName = matcher.matches();

		if (!matchName){
			return ValidationResult.INVALID_NAME_CHARS;
		}
		Asset nameAsset = project.getAssetWithName(trimmedName);
		if(nameAsset != null && (editAsset == null
				|| editAsset.getId() != nameAsset.getId()
				|| editAsset.getAssetType() != nameAsset.getAssetType())){
			return ValidationResult.DUPLICATE_NAME;
		}
		return ValidationResult.OK;
	}

	/**
	 * Returns the first failure it finds, testing emptiness before parsing and parsing before
	 * range; when both values fail the same stage, a combined code is returned. Example: lat ""
	 * with lon "x" gives EMPTY_LATITUDE, and lon is never parsed.
	 */
	public static int validateLatLon(String lat,String lon) {
		if((lat == null || lat.isEmpty()) && (lon == null ||lon.isEmpty())){
			return ValidationResult.EMPTY_LAT_LON;
		}
		else if((lat == null || lat.isEmpty())){
			return ValidationResult.EMPTY_LATITUDE;
		}
		else if(lon == null ||lon.isEmpty()){
			return ValidationResult.EMPTY_LONGITUDE;
		}

		boolean invalidLatitude = false;
		boolean invalidLongitude = false;

		// Only parsing is tested here; a string such as "1e2" parses to 100 and is caught by the
		// range check below.
		try{
			Double.valueOf (lat);
		}
		catch (NumberFormatException e){
			invalidLatitude = true;
		}

		try{
			Double.valueOf (lon);
		}
		catch (NumberFormatException e){
			invalidLongitude = true;
		}
		if(invalidLatitude && invalidLongitude){
			return ValidationResult.INVALID_BOTH_COORDINATES;
		}
		else if(invalidLatitude){
			return ValidationResult.INVALID_LATITUDE_FORMAT;
		}
		else if(invalidLongitude){
			return ValidationResult.INVALID_LONGITUDE_FORMAT;
		}

		// Limits are inclusive, so 90 and -180 pass while 90.5 and NaN fail.
		boolean latOutOfRange = !(Double.valueOf (lat) >= -90 && Double.valueOf (lat) <= 90);
		boolean lonOutOfRange = !(Double.valueOf (lon) >= -180 && Double.valueOf (lon) <= 180);

		if(latOutOfRange && lonOutOfRange){
			return ValidationResult.COORDINATE_OUT_OF_RANGE;
		}
		else if(latOutOfRange){
			return ValidationResult.LATITUDE_OUT_OF_RANGE;
		}
		else if(lonOutOfRange){
			return ValidationResult.LONGITUDE_OUT_OF_RANGE;
		}

		return ValidationResult.OK;
	}

	/**
	 * Colons are stripped before every check, and length is the required number of hex digits:
	 * "AB:CD" with length 4 becomes "ABCD" and passes the length test. A null ieee throws.
	 */
	public static int validateIeee(String ieee, Asset editAsset, Project project, int length) {

		ieee = ieee.replace (":", "");

		if(ieee.isEmpty ()){
			return ValidationResult.EMPTY_IEEE;
		}
		if(ieee.length() != length){
			return ValidationResult.LENGTH_MISMATCH;
		}
		// The parse check takes any number of hex digits, 16 digits above 7FFFFFFFFFFFFFFF too,
		// and no sign.
		if(!ieee.matches ("[0-9a-fA-F]+") || !isHexString (ieee)){
			return ValidationResult.INVALID_IEEE_FORMAT;
		}

		// A null project skips the uniqueness check; an asset with editAsset's id counts as
		// itself, and unlike validateName the asset type is not compared.
		if(project != null) {
			Asset ieeeAsset;
			ieeeAsset = project.getAssetWithIeee (ieee);
			if (ieeeAsset != null && (editAsset == null || editAsset.getId() != ieeeAsset.getId())) {
				return ValidationResult.DUPLICATE_IEEE;
			}
		}

		return ValidationResult.OK;

	}

	/**
	 * Relies on BigInteger parsing in base 16, which throws NumberFormatException for a string
	 * that is not a hex number; that becomes false.
	 */
	private static boolean isHexString(String ieee) {
		try {
			new BigInteger(ieee, 16);
			return true;
		}catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Int codes from 1 to 18 returned by the validators; values() returns a copy, so callers
	 * cannot alter the shared table.
	 */
	public final static class ValidationResult
	{
		public static final int OK;
		public static final int EMPTY_NAME;
		public static final int INVALID_NAME_CHARS;
		public static final int DUPLICATE_NAME;
		public static final int LENGTH_MISMATCH;
		public static final int EMPTY_IEEE;
		public static final int INVALID_IEEE_FORMAT;
		public static final int DUPLICATE_IEEE;
		public static final int INVALID_DEVICE;
		public static final int EMPTY_LAT_LON;
		public static final int EMPTY_LATITUDE;
		public static final int EMPTY_LONGITUDE;
		public static final int LATITUDE_OUT_OF_RANGE;
		public static final int LONGITUDE_OUT_OF_RANGE;
		public static final int COORDINATE_OUT_OF_RANGE;
		public static final int INVALID_LATITUDE_FORMAT;
		public static final int INVALID_LONGITUDE_FORMAT;
		public static final int INVALID_BOTH_COORDINATES;
		private static final int[] ALL_VALUES;

		static {
			// Each constant is assigned inside the array initializer, so the array lists every
			// code in declaration order.
			ALL_VALUES = new int[] {
					OK = 1,
					EMPTY_NAME = 2,
					INVALID_NAME_CHARS = 3,
					DUPLICATE_NAME = 4,
					LENGTH_MISMATCH = 5,
					EMPTY_IEEE = 6,
					INVALID_IEEE_FORMAT = 7,
					DUPLICATE_IEEE = 8,
					INVALID_DEVICE = 9,
					EMPTY_LAT_LON = 10,
					EMPTY_LATITUDE = 11,
					EMPTY_LONGITUDE = 12,
					LATITUDE_OUT_OF_RANGE = 13,
					LONGITUDE_OUT_OF_RANGE = 14,
					COORDINATE_OUT_OF_RANGE = 15,
					INVALID_LATITUDE_FORMAT = 16,
					INVALID_LONGITUDE_FORMAT = 17,
					INVALID_BOTH_COORDINATES = 18
			};
		}

		protected ValidationResult () {
		}

		public static int[] values () {
			return ALL_VALUES.clone();
		}
	}

	@Override
	public final boolean hasNext ()
	{
		return this.current != null;
	}

	/**
	 * Returns the current node and advances; a next address of 0 ends the chain, after which
	 * hasNext is false. Each step builds a new SymbolNode from the address.
	 */
	@Override
	public final SymbolNode next ()
	{
		if(this.current == null)
		{
			throw new NoSuchElementException("access past end of SymbolIterator");
		}
		final SymbolNode retVal = this.current;
		final long nextAddrIndex;
		if((nextAddrIndex = this.current.nextAddress()) != 0L)
		{
			this.current = new SymbolNode (nextAddrIndex);
		}
		else
		{
			this.current = null;
		}
		return retVal;
	}

	@Override
	public final void remove()
	{
		throw new UnsupportedOperationException("SymbolIterator is immutable");
	}
}
