package app.inject

/** Marks a class that provides a T to the object graph (its @Module provides it). */
interface Provider<T>
