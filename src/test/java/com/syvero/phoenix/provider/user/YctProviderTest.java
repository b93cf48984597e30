/*
 * Checks the yct balance path, which answers from the card balance stored through
 * UserSharedPreferenceUtils. It rejects when that balance is empty and resolves with the stored
 * text otherwise. Both calls share the same resolve and reject lists, so the order of the two
 * parts matters: after the rejection, only balances grows, and the first balance is the one
 * checked.
 */
package com.syvero.phoenix.provider.user;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YctProviderTest {

    @Test
    public void theBalanceIsTheStoredCardBalanceAndNoCardIsRejected() {
        final List<String> balances = new ArrayList<>();
        final List<Exception> errors = new ArrayList<>();
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("context", RuntimeEnvironment.getApplication());
        Resolve<String> resolve = new Resolve<String>() {
            @Override
            public void call(String balance) {
                balances.add(balance);
            }
        };
        Reject reject = new Reject() {
            @Override
            public void call(Exception err) {
                errors.add(err);
            }
        };

        // An empty stored balance counts as no card: one rejection and no balance.
        UserSharedPreferenceUtils.getInstance().putCardBalance("");
        AndroidRouter.open("toon", "yct", "/checkBalance", hm).call(resolve, reject);
        assertTrue(balances.isEmpty());
        assertEquals(1, errors.size());

        UserSharedPreferenceUtils.getInstance().putCardBalance("36.50");
        // The stored text "36.50" is resolved as the same string.
        AndroidRouter.open("toon", "yct", "/checkBalance", hm).call(resolve, reject);
        assertEquals("36.50", balances.get(0));
    }
}
