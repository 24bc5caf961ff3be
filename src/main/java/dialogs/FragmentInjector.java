package dialogs;

/** Implemented by the screen component; BaseDialogFragment casts to it. */
public interface FragmentInjector {
    void inject(CalculatorBottomSheetDialog dialog);
}
