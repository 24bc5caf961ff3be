/*
 * Adapts a View-to-Boolean lambda to View.OnLongClickListener, returning its result.
 */
package app.ui

import android.view.View

class ViewLongClickListener(val listenerInvoker: (View) -> Boolean) : View.OnLongClickListener {

  override fun onLongClick(view: View): Boolean = listenerInvoker.invoke(view)
}
