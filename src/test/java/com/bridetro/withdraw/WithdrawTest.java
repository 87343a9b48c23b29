/*
 * Tests withdrawBankActivity and BankListActivity against the test server: withdrawing within or
 * beyond the balance, and binding then unbinding a card. withdraw() seeds a card for user 7,
 * answers the bank-choice request with that card as if the list screen had returned it, types the
 * amount and submits. The tests then read the stored withdrawals and the balance.
 */
package com.bridetro.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetro.AppTest;
import com.bridetro.androidnetwork.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends AppTest {
    /** Asks to withdraw an amount to the user's card at CMB, chosen from the card list. */
    private withdrawBankActivity withdraw(String amount) {
        loggedIn(7, 0);
        JsonObject card = new JsonObject();
        card.addProperty("id", 1);
        card.addProperty("userId", 7);
        card.addProperty("bankname", "CMB");
        card.addProperty("bankId", 2);
        server.stored("bankcards").add(card);
        Bundle extras = new Bundle();
        extras.putInt("amount", 100);
        withdrawBankActivity screen = launch(withdrawBankActivity.class, extras);
        screen.findViewById(R.id.liner_teacher_bank).performClick();
        Intent chosen = new Intent().putExtra("bankName", "CMB").putExtra("bankId", 2);
        // Feeds the result straight to the activity for the request it started, so the card list
        // screen is never built.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, chosen);
        ((EditText) screen.findViewById(R.id.edt_money_number)).setText(amount);
        screen.findViewById(R.id.tv_submit).performClick();
        return screen;
    }

    @Test
    public void aWithdrawalMovesTheAmountFromTheBalanceToSettlement() {
        withdraw("30");
        assertTrue(await(() -> server.stored("withdrawals").size() == 1));
        // 100 - 30 = 70 stays in the balance, and the withdrawal record holds the 30.
        assertEquals(70, balance(7));
        assertEquals(30, server.stored("withdrawals").get(0).getAsJsonObject().get("outmoney").getAsInt());
    }

    @Test
    public void moreThanTheBalanceIsRefused() {
        withdraw("300");
        // 300 exceeds the balance of 100, so the refusal toast is awaited and nothing is stored or
        // deducted.
        assertTrue(await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.stored("withdrawals").size());
        assertEquals(100, balance(7));
    }

    @Test
    public void aCardIsBoundOnceABankIsChosenAndCanBeUnbound() {
        loggedIn(7, 0);
        withdrawBankActivity withdraw = launch(withdrawBankActivity.class, null);
        withdraw.findViewById(R.id.liner_teacher_bank).performClick();
        // Here the bank list screen is built from the started intent so its own form is used.
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        ((EditText) banks.findViewById(R.id.edt_bank_code)).setText("6222020200112233445");
        ((EditText) banks.findViewById(R.id.edt_bank_name)).setText("Xiao Wang");
        ((EditText) banks.findViewById(R.id.edt_zhihang)).setText("Haidian");
        banks.findViewById(R.id.teacher_ibt_pay).performClick();
        // Submitting with no bank chosen is refused at once with a toast, so it is checked without
        // await.
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        banks.findViewById(R.id.liner_teacher_bank).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_ask);
        assertTrue(await(() -> list.getAdapter() != null));
        // Picks the first bank in the dialog's list once it has loaded; the second submit then
        // binds the card and shows its number.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        banks.findViewById(R.id.teacher_ibt_pay).performClick();
        TextView number = banks.findViewById(R.id.tv_bank_number);
        assertTrue(await(() -> "6222020200112233445".equals(number.getText().toString())));
        banks.findViewById(R.id.tv_delete).performClick();
        // Unbinding removes the card from the server's store.
        assertTrue(await(() -> server.stored("bankcards").size() == 0));
    }
}
