/*
 * Answers whether an int is one of the recognised result codes.
 */
package app.ads.bridge;

/** Tells whether a result code maps to a known value. */
public final class ResultCodeChecker implements CodeVerifier
{
	public static final CodeVerifier INSTANCE = new ResultCodeChecker();

	@Override public final boolean hasResultCode(final int code)
	{
		// Codes other than 0, 1, 2 and 1000 reach the default branch and give false. For example,
		// 3 and -1 both give false.
		return switch(code)
		{
			case 0 -> com.google.android.gms.internal.ads.w0_2.ENUM_FALSE;
			case 1 -> com.google.android.gms.internal.ads.w0_2.ENUM_TRUE;
			case 2 -> com.google.android.gms.internal.ads.w0_2.ENUM_FAILURE;
			case 1000 -> com.google.android.gms.internal.ads.w0_2.ENUM_UNKNOWN;
			default -> null;
		} != null;
	}
}
