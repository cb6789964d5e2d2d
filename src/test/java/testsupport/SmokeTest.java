package testsupport;
import static org.junit.Assert.assertNotNull;
import android.app.Application;
import android.view.LayoutInflater;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test public void inflates() {
        Application a = RuntimeEnvironment.getApplication();
        assertNotNull(a.getString(com.caltania.projectPCL.R.string.app_name));
        assertNotNull(LayoutInflater.from(a).inflate(com.caltania.projectPCL.R.layout.activity_splash, null));
    }
}
