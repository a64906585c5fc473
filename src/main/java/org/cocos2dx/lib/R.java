package org.cocos2dx.lib;

public final class R {
	private R() {}

	public static final class string {
		public static final int done	= 0x7f0b0048;
		public static final int go		= 0x7f0b004b;
		public static final int next	= 0x7f0b004d;
		public static final int search	= 0x7f0b0055;
		public static final int send	= 0x7f0b0057;

		private string() {}
	}
}
