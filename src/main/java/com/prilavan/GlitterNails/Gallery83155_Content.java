package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83155.
 */
public class Gallery83155_Content extends PhotoContentActivity {
	public Gallery83155_Content() {
		super("Gallery83155");
	}
}
