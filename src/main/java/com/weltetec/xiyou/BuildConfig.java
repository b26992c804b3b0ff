package com.weltetec.xiyou;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
