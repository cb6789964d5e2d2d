// Stand-in for the Bouncer card-scan SDK's frame rate value (SDK not served by the registries).
package com.getbouncer.scan.framework.time;

public final class Rate implements Comparable<Rate> {
    private final double framesPerSecond;

    public Rate(double framesPerSecond) {
        this.framesPerSecond = framesPerSecond;
    }

    @Override
    public int compareTo(Rate other) {
        return Double.compare(framesPerSecond, other.framesPerSecond);
    }
}
