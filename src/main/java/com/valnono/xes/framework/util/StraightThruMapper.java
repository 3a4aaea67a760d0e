/*
 * Implements Mapper as an identity mapping: map returns its input unchanged, including null.
 */
package com.valnono.xes.framework.util;

public class StraightThruMapper implements Mapper {

	public String map(String input) {
		return input;
	}

}
