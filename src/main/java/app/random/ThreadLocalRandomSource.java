package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import ue.a_2;

public final class ThreadLocalRandomSource extends a_2 {

    @Override
    public int d(int from, int until) {
        // The upper bound is exclusive. Throws IllegalArgumentException unless from is less than
        // until.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public Random e() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
