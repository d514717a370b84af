package com.ys.ktby.xingyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ys.uitls.plugin.PluginMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.DeviceScreen;
import stubs.EngineLog;

/** The README start: GameApp and the launcher AppActivity, its first screen and what the engine got. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void start() throws Exception {
        EngineLog.clear();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("engine received: " + EngineLog.calls());
        DeviceScreen.save(activity, new File("target/start.png"));
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        // The plugins have the game activity; the script has sent nothing, so the engine got nothing.
        assertEquals(activity, PluginMgr.getInstance().getActivity());
        assertEquals(0, EngineLog.calls().size());
        // The Xingyun SDK got the application, then the activity's create, start and resume.
        System.out.println("Xingyun SDK received: " + Game.sdk());
        assertEquals("[applicationCreate(com.misaza.ktby.baidu), extFunc(10), extFunc(3), extFunc(11)]", Game.sdk().toString());
    }
}
