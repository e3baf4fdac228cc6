package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83147.
 */
public class Gallery83147_Content extends PhotoContentActivity {
	public Gallery83147_Content() {
		super("Gallery83147");
	}
}
