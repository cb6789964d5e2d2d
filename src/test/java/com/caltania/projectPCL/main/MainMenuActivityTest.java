package com.caltania.projectPCL.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.LoggedIn;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private static MainMenuActivity open() {
        Intent intent = new Intent().setClassName("com.caltania.projectPCL", MainMenuActivity.class.getName());
        return Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
    }

    @Test
    public void theGridFollowsTheStartUpFlagsAndTheBannersComeFromTheCms() {
        LoggedIn.started();
        MainMenuActivity menu = open();
        List<String> shown = Screens.texts(menu.findViewById(R.id.mainMenuRecyclerView));
        assertTrue(shown.contains(menu.getString(R.string.main_qr_payment)));
        assertTrue(shown.contains(menu.getString(R.string.atm_title)));
        assertFalse(shown.contains(menu.getString(R.string.main_wawawa_game)));
        assertEquals(2, ((ViewPager) menu.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void theLoginButtonRegistersANewDeviceAndLogsInARegisteredOne() {
        LoggedIn.started();
        MainMenuActivity menu = open();
        menu.findViewById(R.id.button_main_menu_login).performClick();
        Intent next = LoggedIn.nextScreen(menu);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("REGISTRATION", next.getStringExtra("functionID"));

        LoggedIn.registered();
        MainMenuActivity registered = open();
        registered.findViewById(R.id.button_main_menu_login).performClick();
        assertEquals(LoginActivity.class.getName(), LoggedIn.nextScreen(registered).getComponent().getClassName());
    }
}
