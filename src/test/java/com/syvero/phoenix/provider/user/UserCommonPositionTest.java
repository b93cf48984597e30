/*
 * Checks saved common positions for a user: one is added through UserModuleRouter, the positions
 * are listed back, and the stored update time and version are read. Each server call answers
 * through a callback, so results go into lists, and Harness.waitUntil with a 5000 limit gates the
 * assertions. The add must finish before the list is requested, or the list could come back
 * without it.
 */
package com.syvero.phoenix.provider.user;

import com.solbeto.router.Resolve;
import com.syvero.forum.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.forum.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.forum.router.UserModuleRouter;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserCommonPositionTest {

    @Test
    public void aPositionAddedIsListedAndChangesTheVersion() {
        Harness.startServer();
        UserModuleRouter router = new UserModuleRouter();

        // as ForumSelectLocationPresenter adds the place picked on the map, then lists the positions
        final List<TNPUserCreateCommonPositionOutput> added = new ArrayList<>();
        router.addCommonPosition("39001", "家", "北京市东城区", "39.9,116.4", "110101")
                .call(new Resolve<TNPUserCreateCommonPositionOutput>() {
                    @Override
                    public void call(TNPUserCreateCommonPositionOutput output) {
                        added.add(output);
                    }
                });
        assertTrue(Harness.waitUntil(() -> !added.isEmpty(), 5000));
        // The coordinate text comes back from the add exactly as it was sent.
        assertEquals("39.9,116.4", added.get(0).getCommonPosition().getLocationCoordinate());

        final List<TNPUserGetListCommonPositionOutput> listed = new ArrayList<>();
        router.getListCommonPosition("39001").call(new Resolve<TNPUserGetListCommonPositionOutput>() {
            @Override
            public void call(TNPUserGetListCommonPositionOutput output) {
                listed.add(output);
            }
        });
        assertTrue(Harness.waitUntil(() -> !listed.isEmpty(), 5000));
        // The list holds only the one position added, under the name it was given.
        assertEquals(1, listed.get(0).getListObj().size());
        assertEquals("家", listed.get(0).getListObj().get(0).getName());

        // as ForumSelectLocationActivity reads them before it lists
        assertNotNull(router.getCommonLocationUpdateTime());
        // After the single add, an update time is stored and the version reads "1".
        assertEquals("1", router.getConmLocaVersion());
    }
}
