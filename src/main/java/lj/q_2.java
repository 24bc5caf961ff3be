/*
 * Implements gj.b_2 for p_2 and declares no members of its own.
 */
package lj;

import kotlin.PublishedApi;

@PublishedApi
public final class q_2 implements gj.b_2<p_2>
{
}
