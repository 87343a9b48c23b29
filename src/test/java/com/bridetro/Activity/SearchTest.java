package com.bridetro.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;

import org.junit.Test;

public class SearchTest extends AppTest {
    @Test
    public void searchingCoursesListsThoseWhoseTitleHasTheText() {
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        Hothunt search = launch(Hothunt.class, extras);
        EditText field = search.findViewById(R.id.searchEt);
        field.requestFocus();
        field.setText("Futures");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> shows(search, "Futures hedging")));
        assertFalse(shows(search, "Reading candlesticks"));
    }
}
