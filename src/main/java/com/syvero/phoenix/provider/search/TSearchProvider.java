package com.syvero.phoenix.provider.search;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.forum.mutual.OpenForumAssist;

/**
 * Group search: the forum's own search of the user's groups by a keyword of their names.
 */
@RouterModule(scheme = "toon", host = "tsearchProvider")
public class TSearchProvider implements IRouter {

    @RouterPath("/openTGroupSearch")
    public void openTGroupSearch(Activity activity) {
        new OpenForumAssist().openForumSearchActivity(activity, null, 0);
    }
}
