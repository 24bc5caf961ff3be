package w2;

/**
 * Stand-in for Coil's empty network observer (obfuscated in the decompiled copy
 * app/drawable/NetworkObserver.java): b always reports online and watches nothing.
 */
public final class a_2 implements c_2 {
    public static final c_2 b = new w2.a_2();

    private a_2() {
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public void shutdown() {
    }
}
