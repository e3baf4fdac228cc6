package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83148.
 */
public class Gallery83148_Content extends PhotoContentActivity {
	public Gallery83148_Content() {
		super("Gallery83148");
	}
}
