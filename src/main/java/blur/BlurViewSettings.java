package blur;

/**
 * Settings of a running blur, returned by BlurView.setupWith so they can be chained.
 */
public interface BlurViewSettings {
    BlurViewSettings setBlurEnabled(boolean enabled);

    BlurViewSettings setBlurRadius(float radius);
}
