package com.talroro.npcoursewarelib.video.utils;

import com.letv.skin.v4.V4PlaySkin;

/**
 * Gives a LeCloud player view the skin style it is asked for (a
 * number; NPCWSkinTest asks for 2).
 */
public class NPCWPlayerSkinFactory {

    public static void initPlaySkin(V4PlaySkin skin, int skinType) {
        skin.setSkinType(skinType);
    }
}
