package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83153.
 */
public class Gallery83153_Content extends PhotoContentActivity {
	public Gallery83153_Content() {
		super("Gallery83153");
	}
}
