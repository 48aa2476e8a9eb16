/*
 * Sends named events from Java to the game's JavaScript: each call queues a cc.game.emit line that
 * the engine's bridge evaluates on its GL thread.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Jsni {
    /** Emits the event on the game's JS side, through the bridge on the engine's GL thread. */
    public static void java2JsEvent(final String name) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit(\"" + name + "\");");
            }
        });
    }
}
