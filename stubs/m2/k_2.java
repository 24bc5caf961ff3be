package m2;

import app.drawable.Logger2;

/**
 * Stand-in for Coil's image loader as the decompiled app/drawable/NetworkObserver.java reads it
 * (obfuscated; the served RealImageLoader keeps these private): its logger r and the three memory
 * pools o, p and m it trims on memory pressure.
 */
public class k_2 {
    public final Logger2 r;
    public final Trimmable o;
    public final Trimmable p;
    public final Trimmable m;

    public k_2(Logger2 logger, Trimmable o, Trimmable p, Trimmable m) {
        this.r = logger;
        this.o = o;
        this.p = p;
        this.m = m;
    }

    /** A memory pool that can shrink to a trim level. */
    public interface Trimmable {
        void a(int level);
    }
}
