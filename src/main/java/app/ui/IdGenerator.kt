/*
 * Holds a private atomic integer counter that starts at zero.
 */
package app.ui

import java.util.concurrent.atomic.AtomicInteger

internal class IdGenerator(resourceName: String) {

    private val counter = AtomicInteger(0)

}
