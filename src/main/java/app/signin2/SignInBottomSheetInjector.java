package app.signin2;

/** Implemented by the screen component and cast to in BaseFragment.onAttach. */
public interface SignInBottomSheetInjector {
    void inject(SignInBottomSheet signInBottomSheet);
}
