/*
 * search(type, text) opens Hothunt with a search type and a text. These tests use 0 for teachers,
 * 2 for courses and 3 for kits. Each test waits for a matching item and, where there is one,
 * checks that a non-matching item is absent.
 */
package com.bridetro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;

public class SearchTest extends AppTest {
    @Test
    public void searchingCoursesListsThoseWhoseTitleHasTheText() {
        Hothunt search = search(2, "Futures");
        assertTrue(await(() -> shows(search, "Futures hedging") && shows(search, "40满分币")));
        // This check runs only after the match is on screen, so an empty list cannot pass it.
        assertFalse(shows(search, "Reading candlesticks"));
    }

    @Test
    public void searchingKitsShowsTheirReturnsAsPercents() {
        Hothunt search = search(3, "Steady");
        assertTrue(await(() -> shows(search, "Steady banks")));
        // The returns come out as whole percents, "5%" and "1%", read from the kit's row views.
        assertEquals("5%", ((TextView) search.findViewById(R.id.tv_kit_highestReturn)).getText().toString());
        assertEquals("1%", ((TextView) search.findViewById(R.id.tv_kit_todayReturn)).getText().toString());
    }

    @Test
    public void searchingTeachersListsThoseWhoseNameHasTheText() {
        Hothunt search = search(0, "Li");
        assertTrue(await(() -> shows(search, "Teacher Li")));
        assertFalse(shows(search, "Teacher Wang"));
    }
}
