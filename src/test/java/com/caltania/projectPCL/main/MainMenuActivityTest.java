/*
 * Checks the main menu that SelfServiceSteps.mainMenu builds: which grid items the start-up flags
 * show, the two CMS banners, and their timed rotation. It also checks where the login button leads
 * for an unregistered device and for a registered one. The third test registers LoggedIn.USER
 * partway through, so the second menu it builds sees a registered device.
 */
package com.caltania.projectPCL.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Test
    public void theGridFollowsTheStartUpFlagsAndTheBannersComeFromTheCms() {
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        // Collects the texts shown in the grid, so the test can check which entries are present.
        List<String> shown = Screens.texts(menu.findViewById(R.id.mainMenuRecyclerView));
        assertTrue(shown.contains(menu.getString(R.string.main_qr_payment)));
        assertTrue(shown.contains(menu.getString(R.string.atm_title)));
        assertFalse(shown.contains(menu.getString(R.string.main_wawawa_game)));
        // Two banner pages come from the CMS; hasRoom checks that the pager has space on the
        // screen.
        assertEquals(2, ((ViewPager) menu.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(Screens.hasRoom(menu.findViewById(R.id.viewPager)));
    }

    @Test
    public void theBannersRotateBackToTheFirstAfterTheLast() {
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        ViewPager banners = menu.findViewById(R.id.viewPager);
        assertEquals(0, banners.getCurrentItem());
        // Each 5-second idle moves one page: from 0 to 1, then, with only two banners, back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banners.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, banners.getCurrentItem());
    }

    @Test
    public void theLoginButtonRegistersANewDeviceAndLogsInARegisteredOne() {
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        Screens.click(menu.findViewById(R.id.button_main_menu_login));
        Intent next = LoggedIn.nextScreen(menu);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // An unregistered device is sent to registration with functionID REGISTRATION.
        assertEquals("REGISTRATION", next.getStringExtra("functionID"));

        FlowSteps.registeredTo(LoggedIn.USER);
        MainMenuActivity registered = SelfServiceSteps.mainMenu();
        Screens.click(registered.findViewById(R.id.button_main_menu_login));
        assertEquals(LoginActivity.class.getName(), LoggedIn.nextScreen(registered).getComponent().getClassName());
    }
}
