package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83151.
 */
public class Gallery83151_Content extends PhotoContentActivity {
	public Gallery83151_Content() {
		super("Gallery83151");
	}
}
