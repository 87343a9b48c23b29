/*
 * Checks what each entry of the mine tab in MainActivity opens, for plain users and for teachers,
 * by seeding the server's stored users and other collections and then reading the screen. open()
 * performs the navigation and returns the started screen. list() and record() edit the stored data
 * in place before a screen is opened, so what the screen loads reflects them.
 */
package com.bridetro.newteacherfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.MainActivity;
import com.bridetro.androidnetwork.R;
import com.bridetro.newactivity.HotopinionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The entries of the mine page open the user's own lists. */
public class MineTest extends AppTest {
    @SuppressWarnings("unchecked")
    private Activity open(int userId, int teacherId, int entry) throws Exception {
        loggedIn(userId, teacherId);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_mine).performClick();
        // Runs pending main-thread work so the mine tab's views exist before the entry is looked
        // up by id.
        ShadowLooper.idleMainLooper();
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The target class is known only from the intent, hence the unchecked cast that
        // @SuppressWarnings covers.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private JsonArray list(int userId, String field) {
        for (JsonElement e : server.stored("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("id").getAsInt() != userId) continue;
            // A user with no such field gets an empty array added, so the returned array is the
            // stored one and adding to it changes the server's data; an unknown id throws.
            if (!user.has(field)) user.add(field, new JsonArray());
            return user.getAsJsonArray(field);
        }
        throw new IllegalArgumentException("no user " + userId);
    }

    private JsonObject record(String collection, Object... fields) {
        JsonObject o = new JsonObject();
        // Arguments alternate name, value: record("withdrawals", "userId", 7, ...) gives
        // {"userId": 7, ...}. A value that is not a Number is cast to String, and an odd count of
        // arguments runs past the array.
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] instanceof Number) o.addProperty((String) fields[i], (Number) fields[i + 1]);
            else o.addProperty((String) fields[i], (String) fields[i + 1]);
        }
        server.stored(collection).add(o);
        return o;
    }

    @Test
    public void theCoinEntryShowsTheBalanceAndTheRecharges() throws Exception {
        Activity coins = open(7, 0, R.id.liner_teacher_pay_money);
        assertTrue(await(() -> shows(coins, "100") && shows(coins, "充值了满分币【支付宝】") && shows(coins, "+ 40")));
    }

    @Test
    public void myCoursesAreTheBoughtOnesOrATeachersOwn() throws Exception {
        list(7, "purchases").add("course:2");
        Activity bought = open(7, 0, R.id.liner_teacher_course);
        assertTrue(await(() -> shows(bought, "Futures hedging")));
        // Checked without await, but after the awaited title appears, so the list has loaded.
        assertFalse(shows(bought, "Reading candlesticks"));
        Activity own = open(9, 1, R.id.liner_teacher_course);
        assertTrue(await(() -> shows(own, "Reading candlesticks") && shows(own, "Building a portfolio")));
        assertFalse(shows(own, "Futures hedging"));
    }

    @Test
    public void boughtLivesAndViewpointsAreListed() throws Exception {
        list(7, "purchases").add("live:1");
        list(7, "purchases").add("idea:3");
        Activity lives = open(7, 0, R.id.liner_teacher_histroy_live);
        assertTrue(await(() -> shows(lives, "Morning market review")));
        Activity ideas = open(7, 0, R.id.liner_teacher_look);
        assertTrue(await(() -> shows(ideas, "Why the index stalls")));
    }

    @Test
    public void aCollectedViewpointIsListedUntilItIsUncollected() throws Exception {
        list(7, "favorites").add(2);
        Activity collected = open(7, 0, R.id.liner_teacher_collect);
        assertTrue(await(() -> shows(collected, "Copper before the holidays")));
        collected.findViewById(R.id.tv_collect_call).performClick();
        assertTrue(await(() -> list(7, "favorites").size() == 0 && !shows(collected, "Copper before the holidays")));
    }

    @Test
    public void aPurchaseShowsInTheBuyersRecordsAndAsTheTeachersIncomeAndBalance() throws Exception {
        // Teacher 8's balance is read first so the income can be checked as a difference rather
        // than a fixed figure.
        int teachersBalance = balance(8);
        loggedIn(7, 0);
        Bundle extras = new Bundle();
        extras.putInt("id", 2);
        HotopinionActivity idea = launch(HotopinionActivity.class, extras);
        assertTrue(await(() -> shows(idea, "解锁")));
        idea.findViewById(R.id.btn_unlocking).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        // The buyer's balance drops by the price: 100 - 20 = 80.
        assertTrue(await(() -> balance(7) == 80));
        Activity records = open(7, 0, R.id.liner_teacher_pay_record);
        assertTrue(await(() -> shows(records, "- 20")));
        Activity income = open(8, 2, R.id.my_teacher_income);
        assertTrue(await(() -> shows(income, "+ 20")));
        assertEquals(teachersBalance + 20, balance(8));
    }

    @Test
    public void theWithdrawalPageShowsTheBalanceAndPastWithdrawals() throws Exception {
        record("withdrawals", "userId", 7, "outmoney", 25, "whthdrawDate", "2026-12-10 10:00:00");
        Activity withdraw = open(7, 0, R.id.liner_teacher_withdraw);
        assertTrue(await(() -> shows(withdraw, "当前余额： 100") && shows(withdraw, "- 25")));
    }

    @Test
    public void subscriptionsAreListedWithTheirTeacher() throws Exception {
        record("subscriptions", "userId", 7, "teacherId", 1, "teacherName", "Teacher Wang", "type", 1);
        Activity reserve = open(7, 0, R.id.liner_teacher_subscription);
        assertTrue(await(() -> shows(reserve, "订阅讲师: Teacher Wang")));
    }

    @Test
    public void myKitsAreATeachersSentOnesAndAUsersBoughtOnes() throws Exception {
        Activity sent = open(9, 1, R.id.liner_teacher_jinnang);
        assertTrue(await(() -> shows(sent, "Steady banks")));
        list(7, "purchases").add("kit:1");
        Activity bought = open(7, 0, R.id.liner_teacher_jinnang);
        bought.findViewById(R.id.rad_jinNang_buy).performClick();
        assertTrue(await(() -> shows(bought, "Steady banks")));
    }
}
