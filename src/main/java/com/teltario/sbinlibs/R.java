package com.teltario.sbinlibs;

// Library resource ids, pointing at the app's own resources
public final class R
{
	public static final class string
	{
		public static final int app_name = com.teltario.vivo.stick.R.string.app_name;
	}
}
