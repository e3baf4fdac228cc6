package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83152.
 */
public class Gallery83152_Content extends PhotoContentActivity {
	public Gallery83152_Content() {
		super("Gallery83152");
	}
}
