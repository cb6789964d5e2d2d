package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: runs StartRun (a Robolectric run of the app from its launcher) outside the test suite. */
public final class StartApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(StartRun.class, "launch"));
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
