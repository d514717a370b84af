/*
 * Runs the start path once: the application must be ChannelApplication, and Game.start saves the
 * splash's screen to a file. After that, the splash must be finishing, the engine's first call
 * must be OnGamePlatformInitRet(0), and HQPlatform must report channel id 12.
 */
package com.priratra.yx.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsato.channel.baidu.ChannelApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.EngineLog;

/** The README start: ChannelApplication, the splash, then the game; the engine gets the init result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void start() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
        Game.start(new File("target/start.png"));
        System.out.println("engine received: " + EngineLog.calls());
        assertTrue(Game.splash.isFinishing());
        assertEquals("OnGamePlatformInitRet(0)", EngineLog.calls().get(0));
        assertEquals("12", org.cocos2dx.utils.HQPlatform.getUSDKChannelId());
    }
}
