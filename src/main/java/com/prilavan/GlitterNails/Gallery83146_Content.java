package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83146.
 */
public class Gallery83146_Content extends PhotoContentActivity {
	public Gallery83146_Content() {
		super("Gallery83146");
	}
}
