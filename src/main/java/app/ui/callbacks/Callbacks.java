package app.ui.callbacks;

public interface Callbacks {

    /**
     * Generic callback interface to run some function
     */
    interface Callback {
        /**
         * Takes nothing and returns nothing. Anything run throws reaches the caller.
         */
        void run();
    }
}
