package app.base;

/**
 * The loading dialog of a fragment's screen: the host activity's progress dialog, shown and
 * dismissed through the host the fragment is attached to.
 */
public final class LoadingDialog {
    private final BaseFragment<?> fragment;

    public LoadingDialog(BaseFragment<?> fragment) {
        this.fragment = fragment;
    }

    public void show() {
        fragment.host.clearState();
    }

    public void dismiss() {
        fragment.host.hideProgress();
    }
}
