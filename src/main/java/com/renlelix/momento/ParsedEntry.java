/*
 * Plain value holder for one entry; the two-argument constructor leaves key null.
 */
package com.renlelix.momento;

/**
 * One '#'-separated entry of a post's entry list: a name and a value, and optionally a key.
 */
public class ParsedEntry {

	private String name;
	private String value;
	private String key;

	public ParsedEntry(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public ParsedEntry(String name, String value, String key) {
		this(name, value);
		this.key = key;
	}
}
