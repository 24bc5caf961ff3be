/*
 * Implements gj.b_2 for b_2 and declares no members of its own.
 */
package lj;

import kotlin.PublishedApi;

@PublishedApi
public final class c_2 implements gj.b_2<b_2>
{
}
