/*
 * Implements gj.b_2 for n_2 and declares no members of its own.
 */
package lj;

import kotlin.PublishedApi;

@PublishedApi
public final class o_2 implements gj.b_2<n_2>
{
}
