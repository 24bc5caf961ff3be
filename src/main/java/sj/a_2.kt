/*
 * Runs the request through one interceptor step. It gets a codec from call.l, wraps it in a c_2
 * exchange stored on the call, and then proceeds on a chain copy that carries that exchange.
 */
package sj

import oj.g0_2
import oj.z_2
import tj.g_2
import java.io.IOException

/** Finds a connection for the call, attaches a new exchange to it and proceeds with the request. */
internal object a_2 : z_2 {

  @Throws(IOException::class)
  override fun a(chain: z_2.a_2): g0_2 {
    val realChain = chain as g_2
    val call = realChain.b
    // State checks run under the call's lock.
    synchronized(call) {
      check(call.r) { "released" }
      check(!call.q)
      check(!call.p)
    }
    val exchangeFinder = call.l!!
    val client = call.v
    // An l_2 is reported with its e.g and rethrown. A plain IOException is reported and then
    // wrapped in l_2.
    val codec = try {
      exchangeFinder.a(
          realChain.g,
          realChain.h,
          realChain.i,
          client.H,
          client.l,
          realChain.f.c != "GET"
      ).k(client, realChain)
    } catch (e: l_2) {
      exchangeFinder.c(e.g)
      throw e
    } catch (e: IOException) {
      exchangeFinder.c(e)
      throw l_2(e)
    }
    val exchange = c_2(call, call.h, exchangeFinder, codec)
    call.o = exchange
    call.t = exchange
    synchronized(call) {
      call.p = true
      call.q = true
    }
    // This check runs only after the exchange is attached.
    if (call.s) throw IOException("Canceled")
    val connectedChain = realChain.b(exchange = exchange)
    return connectedChain.c(realChain.f)
  }
}
