/*
 * Checks that organisation and staff cards fetched through the company module router carry their
 * exchangeMode, and that an unknown organisation id ends in an error. Three requests run at once,
 * and both values and errors land in one shared list; the test waits until that list holds three
 * entries. Because answers can arrive in any order, find() picks each one out by its type rather
 * than by its position.
 */
package com.syvero.phoenix.provider.company;

import com.google.gson.JsonObject;
import com.syvero.forum.bean.OrgCardEntity;
import com.syvero.forum.bean.StaffCardEntity;
import com.syvero.forum.router.ForumCompanyModuleRouter;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.provider.feed.FeedFixtures;
import com.syvero.toon.common.exception.RxError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import standin.FeedPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompanyProviderTest {

    @Test
    public void howOrganisationAndStaffCardsTakeFriends() {
        StandInServer server = Harness.startServer();
        JsonObject org = FeedFixtures.card("o_32001", "街道办", "32001");
        org.addProperty("exchangeMode", 2);
        JsonObject staff = FeedFixtures.card("s_32002", "街道办 李华", "32002");
        staff.addProperty("exchangeMode", 1);
        FeedPaths.putCard(server, org);
        FeedPaths.putCard(server, staff);
        ForumCompanyModuleRouter router = new ForumCompanyModuleRouter();

        // as ForumListTalentPrensenter asks
        final List<Object> answers = new ArrayList<>();
        // observeOn the main thread makes every add to the shared ArrayList happen on the main
        // thread, not on the threads where the requests finish.
        router.getListOrgCard("o_32001").observeOn(AndroidSchedulers.mainThread()).subscribe(answers::add, answers::add);
        router.getListStaffCard("s_32002").observeOn(AndroidSchedulers.mainThread()).subscribe(answers::add, answers::add);
        router.getListOrgCard("o_32999").observeOn(AndroidSchedulers.mainThread()).subscribe(answers::add, answers::add);
        assertTrue(Harness.waitUntil(() -> answers.size() == 3, 5000));

        OrgCardEntity orgCard = find(answers, OrgCardEntity.class);
        assertEquals("o_32001", orgCard.getFeedId());
        assertEquals(Integer.valueOf(2), orgCard.getExchangeMode());
        assertEquals(Integer.valueOf(1), find(answers, StaffCardEntity.class).getExchangeMode());
        assertEquals(FeedPaths.NOT_FOUND, find(answers, RxError.class).errorCode);
    }

    /**
     * Returns the first answer of the given class. If there is none, it fails and lists all the
     * answers.
     */
    private static <T> T find(List<Object> answers, Class<T> cls) {
        for (Object answer : answers) {
            if (cls.isInstance(answer)) {
                return cls.cast(answer);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " in " + answers);
    }
}
