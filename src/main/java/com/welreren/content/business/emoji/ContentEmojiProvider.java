/*
 * Serves emoji data through the router under the scheme and host in its annotation. Each path
 * hands off to a singleton: the emoji table for resource ids and the utility class for the default
 * list.
 */
package com.welreren.content.business.emoji;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

@RouterModule(scheme = "toon", host = "tToonContentEmojiProvider")
public class ContentEmojiProvider implements IRouter {
    @RouterPath("/getEmojiRes")
    public int getEmojiRes(String key) {
        // Reached through the router by FaceModuleRouter.getEmojiResource, which passes the key in
        // its data map.
        return ContentEmoji.getInstance().getEmojiRes(key);
    }

    @RouterPath("/getDefaultEmoji")
    public List<ContentEmojiItem> getDefaultEmoji() {
        return ContentEmojiUtils.getInstance().getDefaultEmoji();
    }
}
