package com.telrafen.android.xapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrafen.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.dcloud.medicine.AppCase;

public class MedicineListActivityTest extends AppCase {

    @Test
    public void aTabPerCategoryAndAGridOfItsMedicines() throws Exception {
        MedicineListActivity screen = Robolectric.buildActivity(MedicineListActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("感冒用药", tabs.getTabAt(0).getText().toString());
        waitText(screen, "[板蓝根颗粒]板蓝根颗粒10g*20袋");

        tabs.getTabAt(1).select();
        waitText(screen, "[蒙脱石散]" + "蒙脱石散3g*10袋");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_follow)).getCurrentItem());
        TextView selected = (TextView) tabs.getTabAt(1).getCustomView();
        assertEquals(ContextCompat.getColor(screen, R.color.theme_color), selected.getCurrentTextColor());
        assertNull(tabs.getTabAt(0).getCustomView());
    }

    @Test
    public void aFailedReplyToastsAndBuildsNoPager() throws Exception {
        server.stop();
        MedicineListActivity screen = Robolectric.buildActivity(MedicineListActivity.class).setup().get();
        waitUntil(() -> toast() != null);
        assertNull(((ViewPager) screen.findViewById(R.id.vp_follow)).getAdapter());
        assertNotNull(toast());
    }
}
