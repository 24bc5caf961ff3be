/*
 * Base class for view models that fold actions into state. Actions from send and from subclass
 * flows are merged in start and reduced one by one by the subclass's reduce. Each result is
 * written to a LiveData kept in SavedStateHandle. One-off messages go out through a separate
 * effects LiveData. Failures in the pipeline or in coroutines on viewModelScope() are logged and
 * shown as a snackbar.
 */
package app.ui.base

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.safeOffer
import logging.Logger2
import app.ui.Event
import app.util.TimeFormatter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.plus

abstract class BaseViewModel<VS : UiState, A : UiAction>(handle: SavedStateHandle) : ViewModel() {

  var tag: String? = null
  /**
   * Stays true once set, so the guard in start also checks the job; a finished or cancelled job
   * allows a restart.
   */
  private var started = false
  private var job: Job? = null

  /**
   * Buffered, so actions sent before start queue until the pipeline collects them.
   */
  private val actions: Channel<A> = Channel(Channel.BUFFERED)

  /**
   * Added to every scope from viewModelScope(), turning uncaught coroutine failures into a
   * snackbar.
   */
  private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {

      Logger2.error(throwable, "Something went wrong when trying to edit this deck")

      // Uses the throwable's localized message and falls back to the general error text when it is
      // null.
      val text = throwable.localizedMessage?.let { text ->

        UiText.Literal(text)
      } ?: GeneralErrorText.error()

      emitEffect(UiMessage.SnackBar(text))
    }
  }

  /**
   * The saved value wins over initialState(), which runs during base construction and so must not
   * rely on subclass fields.
   */
  val state: MutableLiveData<VS> = handle.getLiveData("UiViewModel.ViewState", initialState())

  private val mutableEffects = MutableLiveData<Event<UiMessage>>()
  val effects: LiveData<Event<UiMessage>> = mutableEffects

  abstract fun initialState(): VS

  abstract fun VS.reduce(action: A): VS

  fun send(action: A) {

    actions.safeOffer(action)
  }

  fun dispatch(action: A) = send(action)

  fun emitEffect(effect: UiMessage) {

    // postValue works from any thread, but posts made before the main thread runs may collapse
    // into the last one.
    mutableEffects.postValue(Event(effect))
  }

  fun postEffect(effect: UiMessage) = emitEffect(effect)

  fun sendMessage(effect: UiMessage) = emitEffect(effect)

  fun currentState() = state.value

  val currentState: VS? get() = state.value

  fun currentStateOrNull() = state.value

  /**
   * Throws IllegalArgumentException when no state is set.
   */
  fun requireState() = requireNotNull(currentState())

  fun viewModelScope(): CoroutineScope =
    viewModelScope + exceptionHandler

  val scope: CoroutineScope get() = viewModelScope()

  fun scope(): CoroutineScope = viewModelScope()

  @CallSuper
  open fun start() {

    if (started && job?.isActive == true) {

      Logger2.info("${javaClass.simpleName} is already started and running, ignoring...")

      return
    }

    started = true

    val flows = mutableListOf<Flow<A>>()

    // Derived Flows
    flows.add(actions.receiveAsFlow())

    // Custom Flows
    buildFlows(flows)

    // Setup Pipeline, timing how long the wiring takes
    val startNanos = System.nanoTime()
    // scan emits the current state first, then one state per action: S0, then S1 = S0.reduce(a1),
    // then S2 = S1.reduce(a2).
    job = flows
      .merge()
      .scan(
        initial = requireNotNull(state.value)
      ) { current, action ->

        tag?.let { tag ->
          Logger2.tag(tag)
          Logger2.bullet(" --> $action")
        }

        current.reduce(action)
      }
      .catch { exception ->

        tag?.let { tag ->
          Logger2.tag(tag)
          Logger2.error(exception, "Error caught in ViewModel state flow")
        }

        val text =
          exception.localizedMessage?.let { text ->

            UiText.Literal(text)
          } ?: GeneralErrorText.error()

        emitEffect(UiMessage.SnackBar(text))
      }
      .onEach { newState ->

        tag?.let { tag ->
          Logger2.tag(tag)
          Logger2.log(newState.toString())
        }

        // Setting value directly requires the main thread, which viewModelScope's dispatcher
        // provides.
        state.value = newState
      }
      .launchIn(viewModelScope())
    // Measures only building and launching the pipeline, not handling any action.
    val nanos = System.nanoTime() - startNanos
    Logger2.debug("BENCHMARK(${javaClass.simpleName}) => ${TimeFormatter.format(nanos)}")
  }

  /**
   * Flows added here are merged with sent actions and reduced the same way.
   */
  abstract fun buildFlows(flows: MutableList<Flow<A>>)
}
