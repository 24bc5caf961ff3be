/*
 * Implements gj.b_2 for f_2 and declares no members of its own.
 */
package lj;

import kotlin.PublishedApi;

@PublishedApi
public final class h_2 implements gj.b_2<f_2>
{
}
