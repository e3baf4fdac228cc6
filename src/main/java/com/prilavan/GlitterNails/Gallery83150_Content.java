package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83150.
 */
public class Gallery83150_Content extends PhotoContentActivity {
	public Gallery83150_Content() {
		super("Gallery83150");
	}
}
